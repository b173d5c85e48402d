/*
 * Lets ButterKnife bind an ActivityFillAddress by creating the ActivityFillAddress_ViewBinding
 * that the caller keeps as its Unbinder.
 */
package sjz.cn.bill.dman.common_address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityFillAddress_ViewBinder implements ViewBinder<ActivityFillAddress> {
  @Override
  public Unbinder bind(Finder finder, ActivityFillAddress target,
      Object source) {
    return new ActivityFillAddress_ViewBinding<>(target, finder, source);
  }
}
