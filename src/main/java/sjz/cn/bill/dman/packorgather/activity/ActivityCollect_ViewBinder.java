/*
 * Creates the ButterKnife binding for ActivityCollect, which fills its annotated view fields when
 * ButterKnife.bind is called.
 */
package sjz.cn.bill.dman.packorgather.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCollect_ViewBinder implements ViewBinder<ActivityCollect> {
  @Override
  public Unbinder bind(Finder finder, ActivityCollect target, Object source) {
    return new ActivityCollect_ViewBinding<>(target, finder, source);
  }
}
