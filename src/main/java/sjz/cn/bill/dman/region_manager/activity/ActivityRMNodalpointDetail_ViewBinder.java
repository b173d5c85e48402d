/*
 * Lets ButterKnife bind ActivityRMNodalpointDetail by creating an
 * ActivityRMNodalpointDetail_ViewBinding, which does all view lookup and click wiring.
 */
package sjz.cn.bill.dman.region_manager.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityRMNodalpointDetail_ViewBinder implements ViewBinder<ActivityRMNodalpointDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityRMNodalpointDetail target, Object source) {
    return new ActivityRMNodalpointDetail_ViewBinding<>(target, finder, source);
  }
}
