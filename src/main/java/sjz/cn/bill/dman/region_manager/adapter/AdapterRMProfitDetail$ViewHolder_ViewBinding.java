/*
 * Fills the four TextViews and the buyer container of an AdapterRMProfitDetail.ViewHolder when
 * constructed, and nulls all five on unbind.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterRMProfitDetail$ViewHolder_ViewBinding<T extends AdapterRMProfitDetail.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterRMProfitDetail$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvProfitType = finder.findRequiredViewAsType(source, R.id.tv_profit_type, "field 'mtvProfitType'", TextView.class);
    target.mtvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'mtvProfit'", TextView.class);
    // The buyer container is fetched as a plain View with no class check, because the adapter only
    // changes its visibility.
    target.mllBuyer = finder.findRequiredView(source, R.id.ll_buyer, "field 'mllBuyer'");
    target.mtvBuyerName = finder.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mtvBuyerName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTime = null;
    target.mtvProfitType = null;
    target.mtvProfit = null;
    target.mllBuyer = null;
    target.mtvBuyerName = null;

    this.target = null;
  }
}
