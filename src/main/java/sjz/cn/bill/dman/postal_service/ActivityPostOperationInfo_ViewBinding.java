/*
 * Looks up the required v_pg view into the activity's mvProgress field on construction and clears
 * it again on unbind.
 */
package sjz.cn.bill.dman.postal_service;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPostOperationInfo_ViewBinding<T extends ActivityPostOperationInfo> implements Unbinder {
    protected T target;

    public ActivityPostOperationInfo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mvProgress = null;

        this.target = null;
    }
}
