/*
 * Implements ButterKnife's ViewBinder for ActivityPointLoadIntoNewBox by passing the target,
 * finder and source to a binding object and returning it as the Unbinder.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point: every bind call returns a new ActivityPointLoadIntoNewBox_ViewBinding for
 * the target.
 */
public final class ActivityPointLoadIntoNewBox_ViewBinder implements ViewBinder<ActivityPointLoadIntoNewBox> {
  @Override public Unbinder bind(Finder finder, ActivityPointLoadIntoNewBox target, Object source) {
    return new ActivityPointLoadIntoNewBox_ViewBinding<>(target, finder, source);
  }
}
