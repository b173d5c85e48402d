/*
 * Lets ButterKnife bind an `ActivityBillDetail`: it builds an `ActivityBillDetail_ViewBinding`
 * over `source` and returns it as the `Unbinder` that later clears those bindings.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetail_ViewBinder implements ViewBinder<ActivityBillDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityBillDetail target, Object source) {
    return new ActivityBillDetail_ViewBinding<>(target, finder, source);
  }
}
