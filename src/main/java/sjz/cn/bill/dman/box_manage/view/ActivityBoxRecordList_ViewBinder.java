/*
 * Gives ButterKnife a binder for ActivityBoxRecordList: bind creates an
 * ActivityBoxRecordList_ViewBinding, which wires the views and serves as the Unbinder.
 */
package sjz.cn.bill.dman.box_manage.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBoxRecordList_ViewBinder implements ViewBinder<ActivityBoxRecordList> {
  @Override
  public Unbinder bind(Finder finder, ActivityBoxRecordList target, Object source) {
    return new ActivityBoxRecordList_ViewBinding<>(target, finder, source);
  }
}
