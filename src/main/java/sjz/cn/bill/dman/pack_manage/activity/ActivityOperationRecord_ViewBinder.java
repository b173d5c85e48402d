/*
 * Returns a new binding object that attaches the activity's views and listeners; the returned
 * Unbinder detaches them again.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityOperationRecord_ViewBinder implements ViewBinder<ActivityOperationRecord> {
  @Override
  public Unbinder bind(Finder finder, ActivityOperationRecord target, Object source) {
    return new ActivityOperationRecord_ViewBinding<>(target, finder, source);
  }
}
