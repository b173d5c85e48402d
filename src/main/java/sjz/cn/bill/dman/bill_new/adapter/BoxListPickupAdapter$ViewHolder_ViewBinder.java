/*
 * Binds a BoxListPickupAdapter.ViewHolder for ButterKnife by creating the matching
 * ViewHolder_ViewBinding, which does the view lookups and later clears them.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BoxListPickupAdapter$ViewHolder_ViewBinder implements ViewBinder<BoxListPickupAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BoxListPickupAdapter.ViewHolder target, Object source) {
    return new BoxListPickupAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
