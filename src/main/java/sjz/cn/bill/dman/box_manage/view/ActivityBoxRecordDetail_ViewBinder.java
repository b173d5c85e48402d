/*
 * Makes the binding for ActivityBoxRecordDetail by building an ActivityBoxRecordDetail_ViewBinding
 * over the given finder and source.
 */
package sjz.cn.bill.dman.box_manage.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBoxRecordDetail_ViewBinder implements ViewBinder<ActivityBoxRecordDetail> {
  @Override
  public Unbinder bind(Finder finder,
      ActivityBoxRecordDetail target, Object source) {
    return new ActivityBoxRecordDetail_ViewBinding<>(target, finder, source);
  }
}
