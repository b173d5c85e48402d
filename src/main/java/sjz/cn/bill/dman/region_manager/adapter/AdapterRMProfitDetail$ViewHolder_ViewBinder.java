/*
 * Connects ButterKnife's bind call for AdapterRMProfitDetail.ViewHolder to a new ViewBinding that
 * looks up its five views.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterRMProfitDetail$ViewHolder_ViewBinder implements ViewBinder<AdapterRMProfitDetail.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterRMProfitDetail.ViewHolder target, Object source) {
    return new AdapterRMProfitDetail$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
