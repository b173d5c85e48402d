/*
 * Binds views for ActivityBillDetailShop by returning an ActivityBillDetailShop_ViewBinding built
 * from the target, finder and source it is given.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetailShop_ViewBinder implements ViewBinder<ActivityBillDetailShop> {
  @Override
  public Unbinder bind(Finder finder, ActivityBillDetailShop target, Object source) {
    return new ActivityBillDetailShop_ViewBinding<>(target, finder, source);
  }
}
