/*
 * Gives the view-binding framework a factory for ActivityOperatorBoxbillDetail. bind creates an
 * ActivityOperatorBoxbillDetail_ViewBinding for the target and source.
 */
package sjz.cn.bill.dman.operator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityOperatorBoxbillDetail_ViewBinder implements ViewBinder<ActivityOperatorBoxbillDetail> {
  @Override public Unbinder bind(Finder finder, ActivityOperatorBoxbillDetail target,
      Object source) {
    return new ActivityOperatorBoxbillDetail_ViewBinding<>(target, finder, source);
  }
}
