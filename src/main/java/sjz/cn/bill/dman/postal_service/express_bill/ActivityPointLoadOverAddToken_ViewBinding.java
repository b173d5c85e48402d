/*
 * Connects ActivityPointLoadOverAddToken to its layout. The constructor looks up each view by id
 * in the source, stores it in the activity's fields, and routes clicks on the scan row, finish
 * button and back row to the activity's handlers. unbind reverses this, and a second call throws.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;

public class ActivityPointLoadOverAddToken_ViewBinding<T extends ActivityPointLoadOverAddToken> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    private View viewScanBox;
    private View viewFinish;
    private View viewBack;


    public ActivityPointLoadOverAddToken_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is absent from the layout.
        target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
        View view = finder.findRequiredView(source, R.id.rl_scan_box, "field 'mrlScanBox' and method 'onClickScanBox'");
        target.mrlScanBox = view;
        viewScanBox = view;
        // Debouncing listeners ignore a fast repeated click, so a double tap cannot start the
        // scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScanBox();
            }
        });
        target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", ListView.class);
        target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
        // Bound as TextView, so the activity can only toggle enabled state and text through it.
        target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        // The back row is wired for clicks only and is not stored on the activity.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrSv = null;
        target.mrlScanBox = null;
        target.mListView = null;
        target.mProgressBar = null;
        target.mbtnFinish = null;

        // Listeners are removed so the views no longer hold references to the activity.
        viewScanBox.setOnClickListener(null);
        viewScanBox = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
