/*
 * Supplies Butter Knife's ViewBinder for ActivityCollectOperation; each bind call returns a new
 * ViewBinding that holds that target.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCollectOperation_ViewBinder implements ViewBinder<ActivityCollectOperation> {
  @Override
  public Unbinder bind(Finder finder, ActivityCollectOperation target, Object source) {
    return new ActivityCollectOperation_ViewBinding<>(target, finder, source);
  }
}
