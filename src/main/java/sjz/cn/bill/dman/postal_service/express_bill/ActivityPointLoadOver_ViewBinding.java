/*
 * Connects ActivityPointLoadOver to its layout: the constructor finds each view by id in the
 * source, writes nineteen view fields on the activity, and attaches debounced click listeners to
 * nine views. The three space rows share one handler, as do the two goods image views, so those
 * handlers receive the clicked view. The change-box, add-token and back rows are wired only for
 * clicks and are never stored on the activity. unbind nulls every field, detaches every listener
 * and clears target, so the binding cannot be used twice.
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

public class ActivityPointLoadOver_ViewBinding<T extends ActivityPointLoadOver> implements Unbinder {
    /**
     * Held until unbind, whose null check detects a repeated call.
     */
    protected T target;

    /**
     * Each view with a listener is kept here so unbind can detach its listener, including the
     * views the activity does not store.
     */
    private View viewSpace1;
    private View viewSpace2;
    private View viewSpace3;
    private View viewGoodsImageEmpty;
    private View viewGoodsImageContent;
    private View viewFinish;
    private View viewChangeBox;
    private View viewAddToken;
    private View viewBack;


    public ActivityPointLoadOver_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups fail at bind time when an id is missing from the layout; the view types
        // must match the classes named here.
        target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
        target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
        target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvStatus'", TextView.class);
        target.mtvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'mtvIncome'", TextView.class);
        target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
        target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
        target.tvScanBox = finder.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'tvScanBox'", TextView.class);
        target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", ListView.class);
        // The same view is both stored on the activity and given a listener.
        View view = finder.findRequiredView(source, R.id.ll_space_1, "field 'mllSelect1' and method 'onSelectUseSpace'");
        target.mllSelect1 = view;
        viewSpace1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three space rows call onSelectUseSpace and pass the clicked view, which is
                // what tells the rows apart.
                target.onSelectUseSpace(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_space_2, "field 'mllSelect2' and method 'onSelectUseSpace'");
        target.mllSelect2 = view;
        viewSpace2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectUseSpace(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_space_3, "field 'mllSelect3' and method 'onSelectUseSpace'");
        target.mllSelect3 = view;
        viewSpace3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectUseSpace(v);
            }
        });
        // The three selection icons are only stored, with no listeners; they pair by number with
        // the three space rows above.
        target.mivSelect1 = finder.findRequiredViewAsType(source, R.id.iv_select_1, "field 'mivSelect1'", ImageView.class);
        target.mivSelect2 = finder.findRequiredViewAsType(source, R.id.iv_select_2, "field 'mivSelect2'", ImageView.class);
        target.mivSelect3 = finder.findRequiredViewAsType(source, R.id.iv_select_3, "field 'mivSelect3'", ImageView.class);
        // The empty and the filled goods image views both call onClickTakeGoodsPic and pass the
        // clicked view.
        view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
        target.mllGoodsImageEmpty = view;
        viewGoodsImageEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTakeGoodsPic(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
        // Cast to the project's RelativeLayoutFSBoxImage so the activity can use that type's
        // methods directly.
        target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
        viewGoodsImageContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTakeGoodsPic(v);
            }
        });
        target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
        // Stored as TextView while its listener is kept on the plain view reference.
        target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        // Display-only field with no click handler.
        target.mtvPersonLoad = finder.findRequiredViewAsType(source, R.id.tv_person_load, "field 'mtvPersonLoad'", TextView.class);
        // Click-only binding: no activity field exists for this row, so only the private reference
        // below keeps it for unbind.
        view = finder.findRequiredView(source, R.id.ll_change_box, "method 'onClickChangeBox'");
        viewChangeBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeBox(v);
            }
        });
        // Click-only binding like the change-box row above.
        view = finder.findRequiredView(source, R.id.ll_add_token, "method 'onClickAddToken'");
        viewAddToken = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddToken(v);
            }
        });
        // Back row is click-only and not stored on the activity.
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

        // Clears all nineteen view fields set in the constructor, so the activity no longer holds
        // these views.
        target.mPtrSv = null;
        target.mtvTime = null;
        target.mtvStatus = null;
        target.mtvIncome = null;
        target.mtvTarAddress = null;
        target.mtvTarAddressDetail = null;
        target.tvScanBox = null;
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
        target.mtvPersonLoad = null;

        // Detaches each of the nine listeners so no view keeps a reference back to the activity.
        viewSpace1.setOnClickListener(null);
        viewSpace1 = null;
        viewSpace2.setOnClickListener(null);
        viewSpace2 = null;
        viewSpace3.setOnClickListener(null);
        viewSpace3 = null;
        viewGoodsImageEmpty.setOnClickListener(null);
        viewGoodsImageEmpty = null;
        viewGoodsImageContent.setOnClickListener(null);
        viewGoodsImageContent = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewChangeBox.setOnClickListener(null);
        viewChangeBox = null;
        viewAddToken.setOnClickListener(null);
        viewAddToken = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        // Clearing target last marks the binding as used for the null check above.
        this.target = null;
    }
}
