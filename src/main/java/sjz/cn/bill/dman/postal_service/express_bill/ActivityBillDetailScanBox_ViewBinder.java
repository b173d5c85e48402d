/*
 * Gives ButterKnife a factory that binds an ActivityBillDetailScanBox by creating its
 * ActivityBillDetailScanBox_ViewBinding from the finder and source.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillDetailScanBox_ViewBinder implements ViewBinder<ActivityBillDetailScanBox> {
  @Override public Unbinder bind(Finder finder, ActivityBillDetailScanBox target, Object source) {
    return new ActivityBillDetailScanBox_ViewBinding<>(target, finder, source);
  }
}
