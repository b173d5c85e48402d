/*
 * Returns an ActivityPersonalCenter_ViewBinding for the given target, Finder and view source; that
 * object binds the views and also serves as the Unbinder.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPersonalCenter_ViewBinder implements ViewBinder<ActivityPersonalCenter> {
  @Override public Unbinder bind(Finder finder, ActivityPersonalCenter target, Object source) {
    return new ActivityPersonalCenter_ViewBinding<>(target, finder, source);
  }
}
