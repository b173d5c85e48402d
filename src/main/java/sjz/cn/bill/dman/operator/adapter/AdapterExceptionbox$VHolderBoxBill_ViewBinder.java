/*
 * Gives ButterKnife a factory for the exception-box holder; bind returns a binding that finds the
 * holder's views and can release them.
 */
package sjz.cn.bill.dman.operator.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterExceptionbox$VHolderBoxBill_ViewBinder implements ViewBinder<AdapterExceptionbox.VHolderBoxBill> {
  @Override
  public Unbinder bind(Finder finder, AdapterExceptionbox.VHolderBoxBill target, Object source) {
    return new AdapterExceptionbox$VHolderBoxBill_ViewBinding<>(target, finder, source);
  }
}
