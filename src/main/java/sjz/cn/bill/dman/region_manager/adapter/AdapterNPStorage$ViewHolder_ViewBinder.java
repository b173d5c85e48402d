/*
 * Connects ButterKnife's bind call for AdapterNPStorage.ViewHolder to a new ViewBinding, which
 * looks up the row's views.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterNPStorage$ViewHolder_ViewBinder implements ViewBinder<AdapterNPStorage.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterNPStorage.ViewHolder target, Object source) {
    return new AdapterNPStorage$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
