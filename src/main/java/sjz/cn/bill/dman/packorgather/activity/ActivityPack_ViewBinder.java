/*
 * Gives ButterKnife an ActivityPack_ViewBinding, which fills ActivityPack's five view fields from
 * the source and clears them on unbind.
 */
package sjz.cn.bill.dman.packorgather.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPack_ViewBinder implements ViewBinder<ActivityPack> {
  @Override
  public Unbinder bind(Finder finder, ActivityPack target, Object source) {
    return new ActivityPack_ViewBinding<>(target, finder, source);
  }
}
