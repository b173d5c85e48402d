/*
 * Creates the view binding for an ActivityPostInnerBoxDetail; that object's constructor does all
 * lookups, and its unbind clears them.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPostInnerBoxDetail_ViewBinder implements ViewBinder<ActivityPostInnerBoxDetail> {
  @Override public Unbinder bind(Finder finder, ActivityPostInnerBoxDetail target, Object source) {
    return new ActivityPostInnerBoxDetail_ViewBinding<>(target, finder, source);
  }
}
