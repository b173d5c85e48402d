/*
 * Butter Knife's bind entry point creates an ActivityRoutePlanPoint_ViewBinding, which looks up
 * and assigns the activity's views.
 */
package sjz.cn.bill.dman.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityRoutePlanPoint_ViewBinder implements ViewBinder<ActivityRoutePlanPoint> {
  @Override
  public Unbinder bind(Finder finder, ActivityRoutePlanPoint target, Object source) {
    return new ActivityRoutePlanPoint_ViewBinding<>(target, finder, source);
  }
}
