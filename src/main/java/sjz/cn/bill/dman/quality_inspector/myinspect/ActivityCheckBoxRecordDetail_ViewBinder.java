/*
 * ButterKnife binder that creates an ActivityCheckBoxRecordDetail_ViewBinding for the target
 * activity, using the given finder and source.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCheckBoxRecordDetail_ViewBinder implements ViewBinder<ActivityCheckBoxRecordDetail> {
  @Override public Unbinder bind(Finder finder, ActivityCheckBoxRecordDetail target, Object source) {
    return new ActivityCheckBoxRecordDetail_ViewBinding<>(target, finder, source);
  }
}
