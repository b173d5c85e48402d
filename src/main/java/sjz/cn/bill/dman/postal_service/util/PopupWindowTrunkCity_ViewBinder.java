/*
 * Hands ButterKnife a PopupWindowTrunkCity_ViewBinding for the given popup and source; it binds
 * the list and the close clicks and serves as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.util;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopupWindowTrunkCity_ViewBinder implements ViewBinder<PopupWindowTrunkCity> {
  @Override
  public Unbinder bind(Finder finder, PopupWindowTrunkCity target, Object source) {
    return new PopupWindowTrunkCity_ViewBinding<>(target, finder, source);
  }
}
