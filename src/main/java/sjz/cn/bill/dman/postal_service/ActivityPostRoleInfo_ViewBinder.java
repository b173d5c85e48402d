/*
 * Gives ButterKnife the binder for ActivityPostRoleInfo; bind only creates an
 * ActivityPostRoleInfo_ViewBinding, which does all the view lookups.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPostRoleInfo_ViewBinder implements ViewBinder<ActivityPostRoleInfo> {
  @Override public Unbinder bind(Finder finder, ActivityPostRoleInfo target, Object source) {
    return new ActivityPostRoleInfo_ViewBinding<>(target, finder, source);
  }
}
