/*
 * Connects ButterKnife's bind call for AdapterNpStorageBox.ViewHolder to a new ViewBinding that
 * fills its two text fields.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterNpStorageBox$ViewHolder_ViewBinder implements ViewBinder<AdapterNpStorageBox.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterNpStorageBox.ViewHolder target, Object source) {
    return new AdapterNpStorageBox$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
