/*
 * Gives ButterKnife a factory for the warning-bill holder; bind returns a binding that fills the
 * view fields and can clear them.
 */
package sjz.cn.bill.dman.operator.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterWarnbill$VHolderBoxBill_ViewBinder implements ViewBinder<AdapterWarnbill.VHolderBoxBill> {
  @Override
  public Unbinder bind(Finder finder, AdapterWarnbill.VHolderBoxBill target, Object source) {
    return new AdapterWarnbill$VHolderBoxBill_ViewBinding<>(target, finder, source);
  }
}
