/*
 * Hands ButterKnife the binder for ActivityGpsBox, returning an ActivityGpsBox_ViewBinding for the
 * given target and source.
 */
package sjz.cn.bill.dman.gps;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityGpsBox_ViewBinder implements ViewBinder<ActivityGpsBox> {
  @Override
  public Unbinder bind(Finder finder, ActivityGpsBox target, Object source) {
    return new ActivityGpsBox_ViewBinding<>(target, finder, source);
  }
}
