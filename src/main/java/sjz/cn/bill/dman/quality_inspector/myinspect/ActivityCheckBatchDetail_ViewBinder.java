/*
 * Lets ButterKnife bind ActivityCheckBatchDetail: each bind call returns a new
 * ActivityCheckBatchDetail_ViewBinding, which assigns the views as soon as it is built.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCheckBatchDetail_ViewBinder implements ViewBinder<ActivityCheckBatchDetail> {
    @Override public Unbinder bind(Finder finder, ActivityCheckBatchDetail target, Object source) {
        return new ActivityCheckBatchDetail_ViewBinding<>(target, finder, source);
    }
}
