/*
 * Butter Knife entry point for ActivityPostConfirmBill: bind builds an
 * ActivityPostConfirmBill_ViewBinding, which does every lookup, and returns it as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPostConfirmBill_ViewBinder implements ViewBinder<ActivityPostConfirmBill> {
  @Override
  public Unbinder bind(Finder finder, ActivityPostConfirmBill target, Object source) {
    return new ActivityPostConfirmBill_ViewBinding<>(target, finder, source);
  }
}
