/*
 * Creates the view binding for an ActivityBillPostInnerDetail; ButterKnife calls bind, and the
 * returned Unbinder later clears the bound field.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityBillPostInnerDetail_ViewBinder implements ViewBinder<ActivityBillPostInnerDetail> {
  @Override
  public Unbinder bind(final Finder finder, final ActivityBillPostInnerDetail target, Object source) {
    return new ActivityBillPostInnerDetail_ViewBinding<>(target, finder, source);
  }
}
