/*
 * Hands Butter Knife a binder for ActivityPointEBillDetail that returns a new
 * ActivityPointEBillDetail_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityPointEBillDetail_ViewBinder implements ViewBinder<ActivityPointEBillDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityPointEBillDetail target, Object source) {
    return new ActivityPointEBillDetail_ViewBinding<>(target, finder, source);
  }
}
