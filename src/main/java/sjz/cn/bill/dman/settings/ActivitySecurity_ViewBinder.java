/*
 * Supplies ButterKnife with an ActivitySecurity_ViewBinding for each ActivitySecurity target, so
 * binding that activity goes through that class.
 */
package sjz.cn.bill.dman.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitySecurity_ViewBinder implements ViewBinder<ActivitySecurity> {
  @Override
  public Unbinder bind(Finder finder, ActivitySecurity target, Object source) {
    return new ActivitySecurity_ViewBinding<>(target, finder, source);
  }
}
