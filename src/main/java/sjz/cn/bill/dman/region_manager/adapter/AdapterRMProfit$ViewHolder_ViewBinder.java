/*
 * Connects ButterKnife's bind call for AdapterRMProfit.ViewHolder to a new ViewBinding for the
 * three text fields of a profit row.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterRMProfit$ViewHolder_ViewBinder implements ViewBinder<AdapterRMProfit.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterRMProfit.ViewHolder target, Object source) {
    return new AdapterRMProfit$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
