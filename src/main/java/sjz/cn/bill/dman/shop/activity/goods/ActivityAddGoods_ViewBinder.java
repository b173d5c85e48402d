/*
 * Gives ButterKnife a binder whose bind call wraps the activity, finder and source in an
 * ActivityAddGoods_ViewBinding, returned as the Unbinder.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAddGoods_ViewBinder implements ViewBinder<ActivityAddGoods> {
  @Override public Unbinder bind(Finder finder, ActivityAddGoods target, Object source) {
    return new ActivityAddGoods_ViewBinding<>(target, finder, source);
  }
}
