/*
 * Creates the binding object that fills ActivityPackManage's annotated view field from the given
 * source.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPackManage_ViewBinder implements ViewBinder<ActivityPackManage> {
  @Override public Unbinder bind(Finder finder, ActivityPackManage target, Object source) {
    return new ActivityPackManage_ViewBinding<>(target, finder, source);
  }
}
