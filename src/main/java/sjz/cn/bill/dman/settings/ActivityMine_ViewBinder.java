/*
 * Hands ButterKnife an ActivityMine_ViewBinding for each ActivityMine target, so binding that
 * activity assigns its row fields through that class.
 */
package sjz.cn.bill.dman.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityMine_ViewBinder implements ViewBinder<ActivityMine> {
  @Override
  public Unbinder bind(Finder finder, ActivityMine target, Object source) {
    return new ActivityMine_ViewBinding<>(target, finder, source);
  }
}
