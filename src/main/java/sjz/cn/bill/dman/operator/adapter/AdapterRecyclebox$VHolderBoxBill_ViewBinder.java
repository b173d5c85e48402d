/*
 * Gives ButterKnife a factory for the recycle-box holder; bind creates the binding that fills and
 * later clears its view fields.
 */
package sjz.cn.bill.dman.operator.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterRecyclebox$VHolderBoxBill_ViewBinder implements ViewBinder<AdapterRecyclebox.VHolderBoxBill> {
  @Override
  public Unbinder bind(Finder finder, AdapterRecyclebox.VHolderBoxBill target, Object source) {
    return new AdapterRecyclebox$VHolderBoxBill_ViewBinding<>(target, finder, source);
  }
}
