/*
 * Called by ButterKnife.bind; it creates an ActivityMyQrCode_ViewBinding, which does all the view
 * lookups and is returned as the Unbinder.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityMyQrCode_ViewBinder implements ViewBinder<ActivityMyQrCode> {
  @Override
  public Unbinder bind(Finder finder, ActivityMyQrCode target, Object source) {
    return new ActivityMyQrCode_ViewBinding<>(target, finder, source);
  }
}
