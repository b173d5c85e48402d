/*
 * Butter Knife entry point: binding an ActivityPostConfirmBillOrg returns a new
 * ActivityPostConfirmBillOrg_ViewBinding for the target and source.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPostConfirmBillOrg_ViewBinder implements ViewBinder<ActivityPostConfirmBillOrg> {
  @Override
  public Unbinder bind(Finder finder, ActivityPostConfirmBillOrg target, Object source) {
    return new ActivityPostConfirmBillOrg_ViewBinding<>(target, finder, source);
  }
}
