/*
 * Entry point that ButterKnife's `bind` uses for `ActivityAuthOperation`. It just constructs the
 * matching binding object, which does all the view lookups.
 */
package sjz.cn.bill.dman.authorization.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityAuthOperation_ViewBinder implements ViewBinder<ActivityAuthOperation> {
  @Override
  public Unbinder bind(Finder finder, ActivityAuthOperation target, Object source) {
    return new ActivityAuthOperation_ViewBinding<>(target, finder, source);
  }
}
