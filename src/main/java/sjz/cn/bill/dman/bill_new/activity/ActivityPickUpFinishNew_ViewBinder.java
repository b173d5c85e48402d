/*
 * bind builds an ActivityPickUpFinishNew_ViewBinding from the same finder, target and source, and
 * returns it as the Unbinder that the caller must release.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPickUpFinishNew_ViewBinder implements ViewBinder<ActivityPickUpFinishNew> {
  @Override
  public Unbinder bind(Finder finder, ActivityPickUpFinishNew target, Object source) {
    return new ActivityPickUpFinishNew_ViewBinding<>(target, finder, source);
  }
}
