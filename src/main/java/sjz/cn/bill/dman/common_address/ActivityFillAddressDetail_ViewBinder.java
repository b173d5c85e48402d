/*
 * Generated ButterKnife binder that builds an ActivityFillAddressDetail_ViewBinding for the
 * activity, passing the finder and source through unchanged.
 */
package sjz.cn.bill.dman.common_address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityFillAddressDetail_ViewBinder implements ViewBinder<ActivityFillAddressDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityFillAddressDetail target, Object source) {
    return new ActivityFillAddressDetail_ViewBinding<>(target, finder, source);
  }
}
