/*
 * ButterKnife binder for ActivityConfirmRecord: bind creates an ActivityConfirmRecord_ViewBinding
 * that fills the activity's annotated view fields from the given source.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityConfirmRecord_ViewBinder implements ViewBinder<ActivityConfirmRecord> {
  @Override public Unbinder bind(Finder finder, ActivityConfirmRecord target, Object source) {
    return new ActivityConfirmRecord_ViewBinding<>(target, finder, source);
  }
}
