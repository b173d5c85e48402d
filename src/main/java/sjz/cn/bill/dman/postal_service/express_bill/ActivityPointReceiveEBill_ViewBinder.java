/*
 * Lets ButterKnife bind an ActivityPointReceiveEBill by creating an
 * ActivityPointReceiveEBill_ViewBinding, which does the lookups and acts as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointReceiveEBill_ViewBinder implements ViewBinder<ActivityPointReceiveEBill> {
  @Override
  public Unbinder bind(Finder finder, ActivityPointReceiveEBill target, Object source) {
    return new ActivityPointReceiveEBill_ViewBinding<>(target, finder, source);
  }
}
