/*
 * Supplies the ActivityOperationRecordDetail binding to the butterknife library. bind creates an
 * ActivityOperationRecordDetail_ViewBinding for the given target, finder and source and returns it
 * as the Unbinder.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityOperationRecordDetail_ViewBinder implements ViewBinder<ActivityOperationRecordDetail> {
  @Override public Unbinder bind(Finder finder, ActivityOperationRecordDetail target, Object source) {
    return new ActivityOperationRecordDetail_ViewBinding<>(target, finder, source);
  }
}
