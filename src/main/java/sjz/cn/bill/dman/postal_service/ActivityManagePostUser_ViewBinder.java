/*
 * Lets ButterKnife bind ActivityManagePostUser by creating the matching ViewBinding for the given
 * target and source.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityManagePostUser_ViewBinder implements ViewBinder<ActivityManagePostUser> {
  @Override
  public Unbinder bind(Finder finder, ActivityManagePostUser target, Object source) {
    return new ActivityManagePostUser_ViewBinding<>(target, finder, source);
  }
}
