/*
 * Creates the binding object that fills the activity's annotated view fields and returns it as the
 * Unbinder that later clears them.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityChooseCity_ViewBinder implements ViewBinder<ActivityChooseCity> {
  @Override
  public Unbinder bind(final Finder finder, final ActivityChooseCity target, Object source) {
    return new ActivityChooseCity_ViewBinding<>(target, finder, source);
  }
}
