/*
 * Gives ButterKnife the factory that builds the ActivityPointLoadOver view binding.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPointLoadOver_ViewBinder implements ViewBinder<ActivityPointLoadOver> {
    @Override
    public Unbinder bind(Finder finder, ActivityPointLoadOver target, Object source) {
        return new ActivityPointLoadOver_ViewBinding<>(target, finder, source);

    }
}
