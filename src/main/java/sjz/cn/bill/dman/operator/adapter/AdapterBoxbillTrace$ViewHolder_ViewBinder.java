/*
 * Gives ButterKnife a factory for the trace row holder; bind builds the binding object that looks
 * up the row's views and can later clear them.
 */
package sjz.cn.bill.dman.operator.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterBoxbillTrace$ViewHolder_ViewBinder implements ViewBinder<AdapterBoxbillTrace.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterBoxbillTrace.ViewHolder target, Object source) {
    return new AdapterBoxbillTrace$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
