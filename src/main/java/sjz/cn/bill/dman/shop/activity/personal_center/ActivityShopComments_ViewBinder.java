/*
 * Lets ButterKnife bind ActivityShopComments: bind builds an ActivityShopComments_ViewBinding,
 * which wires the views at once and serves as the Unbinder.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityShopComments_ViewBinder implements ViewBinder<ActivityShopComments> {
  @Override public Unbinder bind(Finder finder, ActivityShopComments target, Object source) {
    return new ActivityShopComments_ViewBinding<>(target, finder, source);
  }
}
