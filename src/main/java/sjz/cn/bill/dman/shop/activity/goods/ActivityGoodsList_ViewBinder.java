/*
 * A Butter Knife factory whose bind method builds an ActivityGoodsList_ViewBinding, which binds
 * the views at once, and returns it as the Unbinder.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityGoodsList_ViewBinder implements ViewBinder<ActivityGoodsList> {
  @Override public Unbinder bind(Finder finder, ActivityGoodsList target, Object source) {
    return new ActivityGoodsList_ViewBinding<>(target, finder, source);
  }
}
