/*
 * Gives Butter Knife the binder for ActivityCompleteShopInfo: bind builds an
 * ActivityCompleteShopInfo_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder used to release the views.
 */
package sjz.cn.bill.dman.shop.activity.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for ActivityCompleteShopInfo.
 */
public final class ActivityCompleteShopInfo_ViewBinder implements ViewBinder<ActivityCompleteShopInfo> {
  @Override public Unbinder bind(Finder finder, ActivityCompleteShopInfo target, Object source) {
    return new ActivityCompleteShopInfo_ViewBinding<>(target, finder, source);
  }
}
