/*
 * Butter Knife entry point for ActivityPersonalCenterNew: bind builds the ViewBinding that fills
 * its views and returns it as the Unbinder.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPersonalCenterNew_ViewBinder implements ViewBinder<ActivityPersonalCenterNew> {
  @Override
  public Unbinder bind(Finder finder, ActivityPersonalCenterNew target, Object source) {
    return new ActivityPersonalCenterNew_ViewBinding<>(target, finder, source);
  }
}
