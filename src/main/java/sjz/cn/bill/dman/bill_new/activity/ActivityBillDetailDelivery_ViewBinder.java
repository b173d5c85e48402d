/*
 * Gives ButterKnife the binding for ActivityBillDetailDelivery: bind creates an
 * ActivityBillDetailDelivery_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetailDelivery_ViewBinder implements ViewBinder<ActivityBillDetailDelivery> {
  @Override public Unbinder bind(Finder finder, ActivityBillDetailDelivery target,
      Object source) {
    return new ActivityBillDetailDelivery_ViewBinding<>(target, finder, source);
  }
}
