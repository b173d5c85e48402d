/*
 * Gives ButterKnife the activity's binder, which creates its view binding and passes the target,
 * finder and source through unchanged.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointSBillDetail_ViewBinder implements ViewBinder<ActivityPointSBillDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityPointSBillDetail target, Object source) {
    return new ActivityPointSBillDetail_ViewBinding<>(target, finder, source);
  }
}
