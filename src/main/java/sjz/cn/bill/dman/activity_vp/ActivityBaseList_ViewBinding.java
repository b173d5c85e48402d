/*
 * Fills seven view fields of an ActivityBaseList from the given source by resource id, and clears
 * them again on unbind. The required lookups throw when an id is absent, or when the view is not
 * of the requested type.
 */
package sjz.cn.bill.dman.activity_vp;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.ShadowLayout;

public class ActivityBaseList_ViewBinding<T extends ActivityBaseList> implements Unbinder {
    protected T target;

    public ActivityBaseList_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mSLayout = finder.findRequiredViewAsType(source, R.id.sl_title, "field 'mSLayout'", ShadowLayout.class);
        target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
        target.mtvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mtvRight'", TextView.class);
        target.mrlRight = finder.findRequiredView(source, R.id.rl_right, "field 'mrlRight'");
        target.mvRoot = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'mvRoot'", RelativeLayout.class);
        target.mFlReservePlace = finder.findRequiredViewAsType(source, R.id.fl_reserve_place, "field 'mFlReservePlace'", FrameLayout.class);
        target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views.
        target.mSLayout = null;
        target.mtvTitle = null;
        target.mtvRight = null;
        target.mrlRight = null;
        target.mvRoot = null;
        target.mFlReservePlace = null;
        target.mvPg = null;

        // Clearing target is what lets the check above catch a repeated unbind.
        this.target = null;
    }
}
