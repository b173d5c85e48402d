/*
 * Hands ButterKnife a binding for PopupWindowTrunkCity.ViewHolder: bind builds a ViewBinding that
 * fills the holder's views from source and returns it as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.util;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopupWindowTrunkCity$ViewHolder_ViewBinder implements ViewBinder<PopupWindowTrunkCity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PopupWindowTrunkCity.ViewHolder target, Object source) {
    return new PopupWindowTrunkCity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
