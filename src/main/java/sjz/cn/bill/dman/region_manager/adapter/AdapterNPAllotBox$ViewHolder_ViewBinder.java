/*
 * Connects ButterKnife's bind call for AdapterNPAllotBox.ViewHolder to a new ViewBinding, which
 * does the view lookups and returns the matching Unbinder.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterNPAllotBox$ViewHolder_ViewBinder implements ViewBinder<AdapterNPAllotBox.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterNPAllotBox.ViewHolder target, Object source) {
    return new AdapterNPAllotBox$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
