/*
 * Creates the view binding for an ActivityPackageLogDetail by passing the target, Finder and view
 * source to ActivityPackageLogDetail_ViewBinding and returning it as the Unbinder.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPackageLogDetail_ViewBinder implements ViewBinder<ActivityPackageLogDetail> {
  @Override public Unbinder bind(Finder finder, ActivityPackageLogDetail target, Object source) {
    return new ActivityPackageLogDetail_ViewBinding<>(target, finder, source);
  }
}
