/*
 * Tells ButterKnife how to bind a GpsRelaAdapter.ViewHolder: each bind call creates a
 * GpsRelaAdapter$ViewHolder_ViewBinding that fills the holder's views from the source.
 */
package sjz.cn.bill.dman.gps.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GpsRelaAdapter$ViewHolder_ViewBinder implements ViewBinder<GpsRelaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GpsRelaAdapter.ViewHolder target, Object source) {
    return new GpsRelaAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
