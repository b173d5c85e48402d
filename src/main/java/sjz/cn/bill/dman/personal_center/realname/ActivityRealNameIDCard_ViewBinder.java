/*
 * ButterKnife binder for ActivityRealNameIDCard. bind creates the view binding that fills the
 * activity's view fields and returns it as the Unbinder that later clears them.
 */
package sjz.cn.bill.dman.personal_center.realname;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityRealNameIDCard_ViewBinder implements ViewBinder<ActivityRealNameIDCard> {
  @Override
  public Unbinder bind(Finder finder, ActivityRealNameIDCard target, Object source) {
    return new ActivityRealNameIDCard_ViewBinding<>(target, finder, source);
  }
}
