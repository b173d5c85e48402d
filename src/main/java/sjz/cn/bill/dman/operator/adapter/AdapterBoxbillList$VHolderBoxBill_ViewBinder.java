/*
 * Binds a VHolderBoxBill by creating its binding, which fills the holder's views and acts as the
 * Unbinder.
 */
package sjz.cn.bill.dman.operator.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterBoxbillList$VHolderBoxBill_ViewBinder implements ViewBinder<AdapterBoxbillList.VHolderBoxBill> {
  @Override
  public Unbinder bind(Finder finder, AdapterBoxbillList.VHolderBoxBill target, Object source) {
    return new AdapterBoxbillList$VHolderBoxBill_ViewBinding<>(target, finder, source);
  }
}
