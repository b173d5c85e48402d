/*
 * Hands ButterKnife's binding request for ActivityIotDetail to a new
 * ActivityIotDetail_ViewBinding, passing the target, finder and source through.
 */
package sjz.cn.bill.dman.iotcode;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityIotDetail_ViewBinder implements ViewBinder<ActivityIotDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityIotDetail target, Object source) {
    return new ActivityIotDetail_ViewBinding<>(target, finder, source);
  }
}
