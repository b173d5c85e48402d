/*
 * Implements Butterknife's ViewBinder for AdapterChooseCity.ViewHolder by creating a
 * ViewHolder_ViewBinding, which fills the holder's views from the source and is returned as its
 * Unbinder.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterChooseCity$ViewHolder_ViewBinder
    implements ViewBinder<AdapterChooseCity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterChooseCity.ViewHolder target, Object source) {
    return new AdapterChooseCity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
