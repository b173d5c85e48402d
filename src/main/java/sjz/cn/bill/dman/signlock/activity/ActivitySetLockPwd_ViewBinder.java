/*
 * Implements ButterKnife's ViewBinder for ActivitySetLockPwd; each bind call returns a new
 * ActivitySetLockPwd_ViewBinding built from target, finder and source.
 */
package sjz.cn.bill.dman.signlock.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitySetLockPwd_ViewBinder implements ViewBinder<ActivitySetLockPwd> {
  @Override
  public Unbinder bind(Finder finder, ActivitySetLockPwd target, Object source) {
    return new ActivitySetLockPwd_ViewBinding<>(target, finder, source);
  }
}
