/*
 * Lets ButterKnife bind ActivityAgreement by creating an ActivityAgreement_ViewBinding for the
 * given target and source.
 */
package sjz.cn.bill.dman.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityAgreement_ViewBinder implements ViewBinder<ActivityAgreement> {
  @Override
  public Unbinder bind(Finder finder, ActivityAgreement target, Object source) {
    return new ActivityAgreement_ViewBinding<>(target, finder, source);
  }
}
