/*
 * Butter Knife binder factory for ActivityRealNameIDCard. Each bind call returns a new
 * ActivityRealNameIDCard_ViewBinding that fills the activity's view fields from the given source.
 */
package sjz.cn.bill.dman.shop.activity.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ActivityRealNameIDCard_ViewBinder
    implements ViewBinder<ActivityRealNameIDCard> {
  @Override
  public Unbinder bind(Finder finder, ActivityRealNameIDCard target, Object source) {
    return new ActivityRealNameIDCard_ViewBinding<>(target, finder, source);
  }
}
