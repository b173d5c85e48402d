/*
 * Gives ButterKnife an Unbinder for ActivityPointLoadIntoBox by constructing
 * ActivityPointLoadIntoBox_ViewBinding, which does all view lookup and listener wiring.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointLoadIntoBox_ViewBinder implements ViewBinder<ActivityPointLoadIntoBox> {
  @Override
  public Unbinder bind(Finder finder, ActivityPointLoadIntoBox target, Object source) {
    return new ActivityPointLoadIntoBox_ViewBinding<>(target, finder, source);
  }
}
