/*
 * Supplies ButterKnife with a binder that wires a to-handle ViewHolder to its views by building an
 * AdapterHasGrabViewBeehive$ViewHolder_ViewBinding.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterHasGrabViewBeehive$ViewHolder_ViewBinder implements ViewBinder<AdapterHasGrabViewBeehive.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterHasGrabViewBeehive.ViewHolder target, Object source) {
    return new AdapterHasGrabViewBeehive$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
