/*
 * Builds an ActivityPermissionSet_ViewBinding for the target so ButterKnife can bind the screen's
 * views. The returned Unbinder undoes that binding.
 */
package sjz.cn.bill.dman.personal_center.permission;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPermissionSet_ViewBinder implements ViewBinder<ActivityPermissionSet> {
  @Override
  public Unbinder bind(Finder finder, ActivityPermissionSet target, Object source) {
    return new ActivityPermissionSet_ViewBinding<>(target, finder, source);
  }
}
