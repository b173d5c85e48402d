/*
 * Hands ButterKnife a factory that builds an ActivityScanBillList_ViewBinding for the given
 * activity and returns its Unbinder.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityScanBillList_ViewBinder implements ViewBinder<ActivityScanBillList> {
  @Override
  public Unbinder bind(Finder finder, ActivityScanBillList target, Object source) {
    return new ActivityScanBillList_ViewBinding<>(target, finder, source);
  }
}
