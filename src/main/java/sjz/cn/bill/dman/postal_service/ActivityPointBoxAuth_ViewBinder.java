/*
 * Gives Butter Knife's runtime a factory for ActivityPointBoxAuth: bind returns a new
 * ActivityPointBoxAuth_ViewBinding that fills the activity's view fields.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointBoxAuth_ViewBinder implements ViewBinder<ActivityPointBoxAuth> {
  @Override
  public Unbinder bind(Finder finder, ActivityPointBoxAuth target, Object source) {
    return new ActivityPointBoxAuth_ViewBinding<>(target, finder, source);
  }
}
