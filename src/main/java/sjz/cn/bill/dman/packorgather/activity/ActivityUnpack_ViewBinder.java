/*
 * Lets ButterKnife bind an ActivityUnpack by creating an ActivityUnpack_ViewBinding that fills its
 * view fields.
 */
package sjz.cn.bill.dman.packorgather.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityUnpack_ViewBinder implements ViewBinder<ActivityUnpack> {
  @Override
  public Unbinder bind(Finder finder, ActivityUnpack target, Object source) {
    return new ActivityUnpack_ViewBinding<>(target, finder, source);
  }
}
