/*
 * Gives ButterKnife the binding object for ActicityLoginOffDeal. It builds a new
 * ActicityLoginOffDeal_ViewBinding for each bind call.
 */
package sjz.cn.bill.dman.security;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActicityLoginOffDeal_ViewBinder implements ViewBinder<ActicityLoginOffDeal> {
  @Override
  public Unbinder bind(Finder finder, ActicityLoginOffDeal target, Object source) {
    return new ActicityLoginOffDeal_ViewBinding<>(target, finder, source);
  }
}
