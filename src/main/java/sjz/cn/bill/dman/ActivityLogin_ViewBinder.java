/*
 * ButterKnife ViewBinder for ActivityLogin: bind wraps target, finder and source in a new
 * ActivityLogin_ViewBinding, returned as its Unbinder.
 */
package sjz.cn.bill.dman;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityLogin_ViewBinder implements ViewBinder<ActivityLogin> {
  @Override
  public Unbinder bind(Finder finder, ActivityLogin target, Object source) {
    return new ActivityLogin_ViewBinding<>(target, finder, source);
  }
}
