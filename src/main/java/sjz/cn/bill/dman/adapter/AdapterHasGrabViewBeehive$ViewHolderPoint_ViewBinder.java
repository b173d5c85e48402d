/*
 * Tells ButterKnife how to bind a ViewHolderPoint: bind returns a new ViewBinding that looks up
 * the holder's views at once and can unbind them later.
 */
package sjz.cn.bill.dman.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterHasGrabViewBeehive$ViewHolderPoint_ViewBinder implements ViewBinder<AdapterHasGrabViewBeehive.ViewHolderPoint> {
  @Override
  public Unbinder bind(Finder finder, AdapterHasGrabViewBeehive.ViewHolderPoint target, Object source) {
    return new AdapterHasGrabViewBeehive$ViewHolderPoint_ViewBinding<>(target, finder, source);
  }
}
