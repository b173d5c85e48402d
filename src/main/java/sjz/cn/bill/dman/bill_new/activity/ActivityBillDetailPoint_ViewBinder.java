/*
 * Supplies the binder for ActivityBillDetailPoint; bind returns a new
 * ActivityBillDetailPoint_ViewBinding over target, finder and source as the Unbinder.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetailPoint_ViewBinder implements ViewBinder<ActivityBillDetailPoint> {
  @Override
  public Unbinder bind(Finder finder, ActivityBillDetailPoint target, Object source) {
    return new ActivityBillDetailPoint_ViewBinding<>(target, finder, source);
  }
}
