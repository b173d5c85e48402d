/*
 * Binds ActivitySecurity's mvPg to the required v_pg view when constructed, and clears that field
 * and the stored target on unbind.
 */
package sjz.cn.bill.dman.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivitySecurity_ViewBinding<T extends ActivitySecurity> implements Unbinder {
    protected T target;

    public ActivitySecurity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once: target is nulled at the end, so a repeat call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mvPg = null;

        this.target = null;
    }
}
