/*
 * ButterKnife entry point that creates an ActivityLoginOff_ViewBinding, which does the actual view
 * lookups for the target.
 */
package sjz.cn.bill.dman.security;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityLoginOff_ViewBinder implements ViewBinder<ActivityLoginOff> {
  @Override
  public Unbinder bind(Finder finder, ActivityLoginOff target, Object source) {
    return new ActivityLoginOff_ViewBinding<>(target, finder, source);
  }
}
