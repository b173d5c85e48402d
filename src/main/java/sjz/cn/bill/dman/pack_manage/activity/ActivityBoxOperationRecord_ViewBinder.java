/*
 * Binds an ActivityBoxOperationRecord's views and handlers by creating an
 * ActivityBoxOperationRecord_ViewBinding for the given target and source.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

 public final class ActivityBoxOperationRecord_ViewBinder implements ViewBinder<ActivityBoxOperationRecord> {
  @Override public Unbinder bind(Finder finder, ActivityBoxOperationRecord target, Object source) {
    return new ActivityBoxOperationRecord_ViewBinding<>(target, finder, source);
  }
}
