/*
 * Creates an ActivityCollectPack_ViewBinding for the activity so ButterKnife can bind its
 * annotated views from the finder and source.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCollectPack_ViewBinder implements ViewBinder<ActivityCollectPack> {
  @Override public Unbinder bind(Finder finder, ActivityCollectPack target, Object source) {
    return new ActivityCollectPack_ViewBinding<>(target, finder, source);
  }
}
