/*
 * Gives ButterKnife a new ActivityAgreement_ViewBinding for each bind call on the agreement
 * screen.
 */
package sjz.cn.bill.dman.security;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAgreement_ViewBinder implements ViewBinder<ActivityAgreement> {
  @Override
  public Unbinder bind(Finder finder, ActivityAgreement target, Object source) {
    return new ActivityAgreement_ViewBinding<>(target, finder, source);
  }
}
