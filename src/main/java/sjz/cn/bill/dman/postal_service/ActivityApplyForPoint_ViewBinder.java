/*
 * Creates an ActivityApplyForPoint_ViewBinding for the given target and source; all view lookups
 * and click wiring happen in that constructor.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityApplyForPoint_ViewBinder implements ViewBinder<ActivityApplyForPoint> {
  @Override public Unbinder bind(Finder finder, ActivityApplyForPoint target, Object source) {
    return new ActivityApplyForPoint_ViewBinding<>(target, finder, source);
  }
}
