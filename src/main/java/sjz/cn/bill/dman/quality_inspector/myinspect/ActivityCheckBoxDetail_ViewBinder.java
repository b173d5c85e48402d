/*
 * Lets ButterKnife bind ActivityCheckBoxDetail by returning a new
 * ActivityCheckBoxDetail_ViewBinding, which assigns the views when it is built.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityCheckBoxDetail_ViewBinder implements ViewBinder<ActivityCheckBoxDetail> {
    @Override public Unbinder bind(Finder finder, ActivityCheckBoxDetail target, Object source) {
        return new ActivityCheckBoxDetail_ViewBinding<>(target, finder, source);
    }
}
