/*
 * Supplies the binding for ActivityOperatorLookBox: bind creates an
 * ActivityOperatorLookBox_ViewBinding, which wires the views at once and is returned so the caller
 * can unbind later.
 */
package sjz.cn.bill.dman.operator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityOperatorLookBox_ViewBinder implements ViewBinder<ActivityOperatorLookBox> {
  @Override
  public Unbinder bind(Finder finder, ActivityOperatorLookBox target, Object source) {
    return new ActivityOperatorLookBox_ViewBinding<>(target, finder, source);
  }
}
