/*
 * Binds an ActivityBillDetail by building the binding object, whose constructor fills the view
 * fields and whose unbind clears them.
 */
package sjz.cn.bill.dman.shop.activity.bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetail_ViewBinder implements ViewBinder<ActivityBillDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityBillDetail target, Object source) {
    return new ActivityBillDetail_ViewBinding<>(target, finder, source);
  }
}
