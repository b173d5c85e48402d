/*
 * Builds the binding that connects BaseActvityList's views and returns it as the Unbinder that
 * later releases them.
 */
package sjz.cn.bill.dman;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseActvityList_ViewBinder implements ViewBinder<BaseActvityList> {
  @Override
  public Unbinder bind(Finder finder, BaseActvityList target, Object source) {
    return new BaseActvityList_ViewBinding<>(target, finder, source);
  }
}
