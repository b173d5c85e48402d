/*
 * Creates an ActivityApplyPointResult_ViewBinding for the given target and source; that
 * constructor performs every lookup and listener setup.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityApplyPointResult_ViewBinder implements ViewBinder<ActivityApplyPointResult> {
  @Override public Unbinder bind(Finder finder, ActivityApplyPointResult target, Object source) {
    return new ActivityApplyPointResult_ViewBinding<>(target, finder, source);
  }
}
