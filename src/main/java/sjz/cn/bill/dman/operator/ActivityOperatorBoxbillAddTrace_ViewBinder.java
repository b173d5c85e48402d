/*
 * Gives the view-binding framework a factory for ActivityOperatorBoxbillAddTrace. bind creates an
 * ActivityOperatorBoxbillAddTrace_ViewBinding, which does the lookups.
 */
package sjz.cn.bill.dman.operator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityOperatorBoxbillAddTrace_ViewBinder implements ViewBinder<ActivityOperatorBoxbillAddTrace> {
  @Override public Unbinder bind(Finder finder, ActivityOperatorBoxbillAddTrace target,
      Object source) {
    return new ActivityOperatorBoxbillAddTrace_ViewBinding<>(target, finder, source);
  }
}
