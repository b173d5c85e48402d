/*
 * Gives ButterKnife an ActivityPackInfo_ViewBinding for the target; that binding looks up and
 * assigns its view fields, and the returned Unbinder clears them.
 */
package sjz.cn.bill.dman.packorgather.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPackInfo_ViewBinder implements ViewBinder<sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo> {
  @Override
  public Unbinder bind(Finder finder, sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo target, Object source) {
    return new ActivityPackInfo_ViewBinding<>(target, finder, source);
  }
}
