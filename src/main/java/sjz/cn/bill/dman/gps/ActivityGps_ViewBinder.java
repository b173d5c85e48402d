/*
 * Creates the ActivityGps_ViewBinding that does the view lookups and click wiring and returns it
 * as the Unbinder.
 */
package sjz.cn.bill.dman.gps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityGps_ViewBinder implements ViewBinder<ActivityGps> {
  @Override
  public Unbinder bind(Finder finder, ActivityGps target, Object source) {
    return new ActivityGps_ViewBinding<>(target, finder, source);
  }
}
