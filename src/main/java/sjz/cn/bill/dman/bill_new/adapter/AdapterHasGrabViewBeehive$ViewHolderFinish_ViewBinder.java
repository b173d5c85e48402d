/*
 * Supplies ButterKnife with a binder that wires a ViewHolderFinish to its views by building an
 * AdapterHasGrabViewBeehive$ViewHolderFinish_ViewBinding.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterHasGrabViewBeehive$ViewHolderFinish_ViewBinder implements ViewBinder<AdapterHasGrabViewBeehive.ViewHolderFinish> {
  @Override
  public Unbinder bind(Finder finder, AdapterHasGrabViewBeehive.ViewHolderFinish target, Object source) {
    return new AdapterHasGrabViewBeehive$ViewHolderFinish_ViewBinding<>(target, finder, source);
  }
}
