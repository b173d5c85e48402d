/*
 * Lets ButterKnife bind ActicityLoginOffDeal by creating an ActicityLoginOffDeal_ViewBinding for
 * the given target and source.
 */
package sjz.cn.bill.dman.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActicityLoginOffDeal_ViewBinder implements ViewBinder<ActicityLoginOffDeal> {
  @Override
  public Unbinder bind(Finder finder, ActicityLoginOffDeal target, Object source) {
    return new ActicityLoginOffDeal_ViewBinding<>(target, finder, source);
  }
}
