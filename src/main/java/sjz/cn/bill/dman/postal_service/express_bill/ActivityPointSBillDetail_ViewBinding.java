/*
 * Looks up the views of a bill detail screen through a Butter Knife Finder, stores them in the
 * target's fields, and wires click handlers that forward to the target's methods. The constructor
 * does all of the binding in one pass. unbind() then nulls every field the constructor set,
 * detaches each listener and drops the target, so it can succeed only once per binding. Each
 * clickable view is also kept in a private field here, so its listener can still be removed after
 * the target's own field is cleared.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityPointSBillDetail_ViewBinding<T extends ActivityPointSBillDetail> implements Unbinder {

    /**
     * Holds the screen being bound until unbind(); null afterwards is how a second unbind() call
     * is detected.
     */
    protected T target;

    /**
     * This and the following private views are kept only to detach their click listeners in
     * unbind(). The back view has no target field at all, so this class holds its only reference.
     */
    private View phoneTarView;

    private View operateView;

    private View boxScanView;

    private View updatePhotoView;

    private View goodsImageEmptyView;

    private View goodsImageContentView;

    private View backView;

    /**
     * Each lookup in source is required, and a missing id fails with an error that quotes the
     * description string, which names the field and, for clickable views, the handler method.
     */
    public ActivityPointSBillDetail_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mtvTimeString = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTimeString'", TextView.class);

        target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvStatus'", TextView.class);

        // Plain findRequiredView leaves the result typed as View, used for rows that are only
        // shown or hidden. findRequiredViewAsType casts to the given widget class instead.
        target.mrlSrcDistance = finder.findRequiredView(source, R.id.rl_start_distance, "field 'mrlSrcDistance'");

        target.mrlSrcIcon = finder.findRequiredView(source, R.id.rl_start_icon, "field 'mrlSrcIcon'");

        target.mrlSrcAddress = finder.findRequiredView(source, R.id.rl_address_source, "field 'mrlSrcAddress'");

        target.mrlAddressDivider = finder.findRequiredView(source, R.id.rl_divider, "field 'mrlAddressDivider'");

        target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'mtvSrcDistance'", TextView.class);

        target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'mtvUnitSrc'", TextView.class);

        target.mrlTarDistance = finder.findRequiredView(source, R.id.rl_end_distance, "field 'mrlTarDistance'");

        target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'mtvTarDistance'", TextView.class);

        target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'mtvUnitTar'", TextView.class);

        target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);

        target.mtvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddressDetail'", TextView.class);

        target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);

        target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);

        // The view is looked up once and then cast for the field. The uncast reference is kept so
        // the same view can carry the click listener.
        View view = finder.findRequiredView(source, R.id.iv_phone_tar, "field 'mivPhoneTar' and method 'onClickPhoneTar'");
        target.mivPhoneTar = finder.castView(view, R.id.iv_phone_tar, "field 'mivPhoneTar'", ImageView.class);

        phoneTarView = view;

        // Butter Knife's debouncing listener suppresses rapid repeated clicks before forwarding to
        // the target.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneTar(v);
            }
        });

        target.mtvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mtvDeliveryType'", TextView.class);

        target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);

        target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");

        target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);

        target.mrlIncome = finder.findRequiredView(source, R.id.rl_income, "field 'mrlIncome'");

        target.mtvIncomeLabel = finder.findRequiredViewAsType(source, R.id.tv_income_label, "field 'mtvIncomeLabel'", TextView.class);

        target.mtvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'mtvIncome'", TextView.class);

        target.mllbtnOperate = finder.findRequiredView(source, R.id.ll_operate, "field 'mllbtnOperate'");

        view = finder.findRequiredView(source, R.id.tv_operate, "field 'mtvOperate' and method 'onClickPickup'");
        target.mtvOperate = finder.castView(view, R.id.tv_operate, "field 'mtvOperate'", TextView.class);

        operateView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, onClickPickup takes no argument, so the clicked view
                // is not passed on.
                target.onClickPickup();
            }
        });

        target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");

        target.ptrScroll = finder.findRequiredViewAsType(source, R.id.ptr_scroll, "field 'ptrScroll'", PullToRefreshScrollView.class);

        view = finder.findRequiredView(source, R.id.rl_box_title, "field 'mrlBoxScan' and method 'scanBoxList'");
        // Stored as a plain View with no cast, because the target field needs only click handling
        // and visibility.
        target.mrlBoxScan = view;

        boxScanView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanBoxList(v);
            }
        });

        target.mivBoxScan = finder.findRequiredViewAsType(source, R.id.iv_box_scan, "field 'mivBoxScan'", ImageView.class);

        target.mtvBoxScanHint = finder.findRequiredView(source, R.id.tv_box_scan_hint, "field 'mtvBoxScanHint'");

        target.mlvBoxList = finder.findRequiredViewAsType(source, R.id.lv_box_list, "field 'mlvBoxList'", ListView.class);

        target.mllPlaceLocation = finder.findRequiredView(source, R.id.ll_place_location, "field 'mllPlaceLocation'");

        view = finder.findRequiredView(source, R.id.tv_update_photo, "field 'mtvUpdatePhoto' and method 'onClickUpdatePlaceImage'");
        target.mtvUpdatePhoto = view;

        updatePhotoView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdatePlaceImage(v);
            }
        });

        // The empty placeholder and the image content below both call onClickUploadPlaceLocImage,
        // so one handler serves whichever of the two is clicked.
        view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mrlGoodsImageEmpty' and method 'onClickUploadPlaceLocImage'");
        target.mrlGoodsImageEmpty = view;

        goodsImageEmptyView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUploadPlaceLocImage(v);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickUploadPlaceLocImage'");
        // The content view must really be a RelativeLayoutFSBoxImage, or castView fails while
        // binding.
        target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);

        goodsImageContentView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUploadPlaceLocImage(v);
            }
        });

        // Bound only for its handler, so no target field is set, and unbind() only detaches its
        // listener.
        view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");

        backView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    /**
     * Clears the target's fields first, then the listeners, then the target. After this the
     * binding is finished, and calling unbind() again throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() reaches this check with target already null and throws instead of
        // touching the views again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mtvTimeString = null;
        target.mtvStatus = null;
        target.mrlSrcDistance = null;
        target.mrlSrcIcon = null;
        target.mrlSrcAddress = null;
        target.mrlAddressDivider = null;
        target.mtvSrcDistance = null;
        target.mtvUnitSrc = null;
        target.mrlTarDistance = null;
        target.mtvTarDistance = null;
        target.mtvUnitTar = null;
        target.mtvSrcAddress = null;
        target.mtvSrcAddressDetail = null;
        target.mtvTarAddress = null;
        target.mtvTarAddressDetail = null;
        target.mivPhoneTar = null;
        target.mtvDeliveryType = null;
        target.mtvBillCode = null;
        target.mrlGoodsRemarks = null;
        target.mtvRemarks = null;
        target.mrlIncome = null;
        target.mtvIncomeLabel = null;
        target.mtvIncome = null;
        target.mllbtnOperate = null;
        target.mtvOperate = null;
        target.mvProgress = null;
        target.ptrScroll = null;
        target.mrlBoxScan = null;
        target.mivBoxScan = null;
        target.mtvBoxScanHint = null;
        target.mlvBoxList = null;
        target.mllPlaceLocation = null;
        target.mtvUpdatePhoto = null;
        target.mrlGoodsImageEmpty = null;
        target.mrlGoodsImageContent = null;

        // Listeners are removed through the private copies because the target's fields were nulled
        // above. Clearing them drops each anonymous listener's reference to target.
        phoneTarView.setOnClickListener(null);
        phoneTarView = null;

        operateView.setOnClickListener(null);
        operateView = null;

        boxScanView.setOnClickListener(null);
        boxScanView = null;

        updatePhotoView.setOnClickListener(null);
        updatePhotoView = null;

        goodsImageEmptyView.setOnClickListener(null);
        goodsImageEmptyView = null;

        goodsImageContentView.setOnClickListener(null);
        goodsImageContentView = null;

        backView.setOnClickListener(null);
        backView = null;

        // Marks the binding as cleared for the check at the top of this method.
        this.target = null;
    }
}
