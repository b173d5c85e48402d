/*
 * Butter Knife factory that binds an ActivityRoutePlan by creating its
 * ActivityRoutePlan_ViewBinding, which the caller later unbinds.
 */
package sjz.cn.bill.dman.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityRoutePlan_ViewBinder implements ViewBinder<ActivityRoutePlan> {
  @Override public Unbinder bind(Finder finder, ActivityRoutePlan target, Object source) {
    return new ActivityRoutePlan_ViewBinding<>(target, finder, source);
  }
}
