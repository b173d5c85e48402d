/*
 * Gives ButterKnife the factory that builds an ActivityPointLoadOverAddToken_ViewBinding for an
 * activity and its view source.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointLoadOverAddToken_ViewBinder implements ViewBinder<ActivityPointLoadOverAddToken> {
    @Override
    public Unbinder bind(Finder finder, ActivityPointLoadOverAddToken target, Object source) {
        return new ActivityPointLoadOverAddToken_ViewBinding<>(target, finder, source);
    }
}
