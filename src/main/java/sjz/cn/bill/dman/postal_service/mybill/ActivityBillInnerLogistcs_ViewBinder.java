/*
 * Creates the view binding for an ActivityBillInnerLogistcs; ButterKnife calls bind, and the
 * returned Unbinder later clears the bound fields.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillInnerLogistcs_ViewBinder implements ViewBinder<ActivityBillInnerLogistcs> {
  @Override
  public Unbinder bind(final Finder finder, final ActivityBillInnerLogistcs target, Object source) {
    return new ActivityBillInnerLogistcs_ViewBinding<>(target, finder, source);
  }
}
