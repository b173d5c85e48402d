/*
 * Gives ButterKnife the binding for ActivityMine; bind returns a new ActivityMine_ViewBinding,
 * whose constructor does the view lookups.
 */
package sjz.cn.bill.dman.postal_personal_point;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityMine_ViewBinder implements ViewBinder<ActivityMine> {
  @Override public Unbinder bind(Finder finder, ActivityMine target, Object source) {
    return new ActivityMine_ViewBinding<>(target, finder, source);
  }
}
