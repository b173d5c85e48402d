/*
 * Hands ActivityPackOperation and its source to a new binding object that fills its annotated view
 * fields.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPackOperation_ViewBinder implements ViewBinder<ActivityPackOperation> {
  @Override public Unbinder bind(Finder finder, ActivityPackOperation target, Object source) {
    return new ActivityPackOperation_ViewBinding<>(target, finder, source);
  }
}
