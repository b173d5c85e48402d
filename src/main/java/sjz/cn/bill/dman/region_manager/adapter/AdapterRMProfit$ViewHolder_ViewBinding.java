/*
 * Fills the time, type and amount TextViews of an AdapterRMProfit.ViewHolder when constructed, and
 * sets them to null on unbind.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterRMProfit$ViewHolder_ViewBinding<T extends AdapterRMProfit.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterRMProfit$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or the view is not a TextView, and
    // the field name appears in the message.
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvProfitType = finder.findRequiredViewAsType(source, R.id.tv_profit_type, "field 'mtvProfitType'", TextView.class);
    target.mtvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'mtvProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTime = null;
    target.mtvProfitType = null;
    target.mtvProfit = null;

    this.target = null;
  }
}
