/*
 * Lets ButterKnife bind ActivityShopInfo: bind builds an ActivityShopInfo_ViewBinding, which sets
 * the view fields immediately and acts as the Unbinder.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityShopInfo_ViewBinder implements ViewBinder<ActivityShopInfo> {
  @Override public Unbinder bind(Finder finder, ActivityShopInfo target, Object source) {
    return new ActivityShopInfo_ViewBinding<>(target, finder, source);
  }
}
