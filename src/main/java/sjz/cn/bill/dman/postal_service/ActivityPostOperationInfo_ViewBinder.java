/*
 * Lets ButterKnife bind an ActivityPostOperationInfo by creating its
 * ActivityPostOperationInfo_ViewBinding for the given finder and source.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPostOperationInfo_ViewBinder implements ViewBinder<ActivityPostOperationInfo> {
    @Override
    public Unbinder bind(Finder finder, ActivityPostOperationInfo target, Object source) {
        return new ActivityPostOperationInfo_ViewBinding<>(target, finder, source);
    }
}
