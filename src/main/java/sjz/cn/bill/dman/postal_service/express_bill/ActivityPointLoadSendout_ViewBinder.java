/*
 * Connects ActivityPointLoadSendout to ButterKnife by returning a new
 * ActivityPointLoadSendout_ViewBinding that binds its views through the given finder and source.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointLoadSendout_ViewBinder implements ViewBinder<ActivityPointLoadSendout> {
  @Override public Unbinder bind(Finder finder, final ActivityPointLoadSendout target, Object source) {
    return new ActivityPointLoadSendout_ViewBinding<>(target, finder, source);
  }
}
