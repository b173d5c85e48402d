/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * view by resource id, stores it on the target activity and gives the clickable ones listeners
 * that call back into the target. unbind() reverses this: it clears the target's view fields,
 * detaches every listener and drops the target. The constructor must run once before unbind(), and
 * unbind() may run only once.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

/**
 * T is bounded by ActivityPointLoadIntoNewBox so the binding can write the activity's view fields
 * and call its handlers directly.
 */
public class ActivityPointLoadIntoNewBox_ViewBinding<T extends ActivityPointLoadIntoNewBox>
        implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind(), so null here means the bindings
     * are already cleared.
     */
    protected T target;

    /**
     * Holds every view that received a listener, so unbind() can detach them, including the
     * scan-box and back views that are never stored on the target.
     */
    private View selectSpace1View;
    private View selectSpace2View;
    private View selectSpace3View;
    private View goodsImageEmptyView;
    private View goodsImageContentView;
    private View finishView;
    private View scanBoxView;
    private View backView;

    public ActivityPointLoadIntoNewBox_ViewBinding(final T target,
                                                   Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted description names the field in that error.
        target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
        target.mtvScanBox = finder.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'mtvScanBox'", TextView.class);
        target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", ListView.class);

        // All three space rows share onSelectUseSpace and pass the clicked view, so the handler
        // must tell them apart by that view.
        View llSelect1 = finder.findRequiredView(source, R.id.ll_space_1, "field 'mllSelect1' and method 'onSelectUseSpace'");
        target.mllSelect1 = llSelect1;
        selectSpace1View = llSelect1;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, which guards against double taps.
        llSelect1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectUseSpace(view);
            }
        });

        View llSelect2 = finder.findRequiredView(source, R.id.ll_space_2, "field 'mllSelect2' and method 'onSelectUseSpace'");
        target.mllSelect2 = llSelect2;
        selectSpace2View = llSelect2;
        llSelect2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectUseSpace(view);
            }
        });

        View llSelect3 = finder.findRequiredView(source, R.id.ll_space_3, "field 'mllSelect3' and method 'onSelectUseSpace'");
        target.mllSelect3 = llSelect3;
        selectSpace3View = llSelect3;
        llSelect3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectUseSpace(view);
            }
        });

        target.mivSelect1 = finder.findRequiredViewAsType(source, R.id.iv_select_1, "field 'mivSelect1'", ImageView.class);
        target.mivSelect2 = finder.findRequiredViewAsType(source, R.id.iv_select_2, "field 'mivSelect2'", ImageView.class);
        target.mivSelect3 = finder.findRequiredViewAsType(source, R.id.iv_select_3, "field 'mivSelect3'", ImageView.class);

        View llGoodsImageEmpty = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
        target.mllGoodsImageEmpty = llGoodsImageEmpty;
        goodsImageEmptyView = llGoodsImageEmpty;
        llGoodsImageEmpty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTakeGoodsPic(view);
            }
        });

        View rlGoodsImageContent = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
        // The listener is set on the untyped view from findRequiredView, while the field receives
        // the same object cast to RelativeLayoutFSBoxImage.
        target.mrlGoodsImageContent = finder.castView(rlGoodsImageContent, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
        goodsImageContentView = rlGoodsImageContent;
        rlGoodsImageContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTakeGoodsPic(view);
            }
        });

        // Stored as a plain View with no cast, so the target can only use generic View methods on
        // it.
        target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");

        View btnFinish = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
        target.mbtnFinish = finder.castView(btnFinish, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
        finishView = btnFinish;
        btnFinish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFinish(view);
            }
        });

        // Bound only for its click method, so this binding field is the sole reference kept to the
        // view.
        scanBoxView = finder.findRequiredView(source, R.id.rl_scan_box, "method 'onClickScanBox'");
        scanBoxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other handlers, onClickScanBox takes no view argument.
                target.onClickScanBox();
            }
        });

        backView = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice fails here, because the second call finds the target already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the view fields stops the activity from keeping its view hierarchy alive after
        // unbinding.
        target.mPtrSv = null;
        target.mtvScanBox = null;
        target.mListView = null;

        target.mllSelect1 = null;
        target.mllSelect2 = null;
        target.mllSelect3 = null;

        target.mivSelect1 = null;
        target.mivSelect2 = null;
        target.mivSelect3 = null;

        target.mllGoodsImageEmpty = null;
        target.mrlGoodsImageContent = null;
        target.mProgressBar = null;
        target.mbtnFinish = null;

        // Each anonymous listener captures target, so removing it breaks the reference from the
        // view back to the activity.
        selectSpace1View.setOnClickListener(null);
        selectSpace1View = null;
        selectSpace2View.setOnClickListener(null);
        selectSpace2View = null;
        selectSpace3View.setOnClickListener(null);
        selectSpace3View = null;
        goodsImageEmptyView.setOnClickListener(null);
        goodsImageEmptyView = null;
        goodsImageContentView.setOnClickListener(null);
        goodsImageContentView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        scanBoxView.setOnClickListener(null);
        scanBoxView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last so that the null check at the top of unbind() catches any later call.
        this.target = null;
    }
}
