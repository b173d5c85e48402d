/*
 * Entry point that ButterKnife's `bind` uses for `ActivityAuthorizationList`. It only creates the
 * matching binding, which performs the view lookups.
 */
package sjz.cn.bill.dman.authorization.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityAuthorizationList_ViewBinder implements ViewBinder<ActivityAuthorizationList> {
  @Override
  public Unbinder bind(Finder finder, ActivityAuthorizationList target, Object source) {
    return new ActivityAuthorizationList_ViewBinding<>(target, finder, source);
  }
}
