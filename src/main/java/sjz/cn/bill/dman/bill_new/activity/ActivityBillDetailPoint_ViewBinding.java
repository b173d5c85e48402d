/*
 * Connects an ActivityBillDetailPoint instance to the views of its layout. The constructor looks
 * up each view by resource id in source and stores it in a field of the target. For eight views it
 * also attaches click listeners that forward taps to the target's handler methods, and keeps those
 * views in private fields. unbind reverses the constructor: it nulls every bound target field,
 * detaches those listeners and drops the target, so it belongs after construction and can run only
 * once.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * T accepts the activity or any subclass of it; the listeners reach the handler methods only
 * through target.
 */
public class ActivityBillDetailPoint_ViewBinding<T extends ActivityBillDetailPoint> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; that null is how unbind detects a
     * second call.
     */
    protected T target;

    /**
     * Views that carry click listeners, kept so unbind can detach them. Three of them all forward
     * to onScanAb, and qrCodeClickView has no matching target field.
     */
    private View goodsPicClickView;
    private View pickupPicClickView;
    private View lockPic1ClickView;
    private View scanAbClickView;
    private View scanBoxClickView;
    private View modFeeClickView;
    private View scanExpClickView;
    private View qrCodeClickView;

    /**
     * Each lookup searches source for an id. The string names the field or method that needs the
     * view, so a missing id fails with a message saying what required it. That exception aborts
     * the constructor partway, and fields bound before it stay set.
     */
    public ActivityBillDetailPoint_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts, so a view of the wrong class fails here at
        // bind time rather than at first use.
        target.mtvReserve = finder.findRequiredViewAsType(source, R.id.tv_reserve, "field 'mtvReserve'", TextView.class);
        target.mivTimeIcon = finder.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'mivTimeIcon'", ImageView.class);
        target.mtvTimeString = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTimeString'", TextView.class);
        target.mtvBusinessType = finder.findRequiredViewAsType(source, R.id.tv_business_type, "field 'mtvBusinessType'", TextView.class);
        target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mtvBillStatus'", TextView.class);
        target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'mtvSrcDistance'", TextView.class);
        target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'mtvUnitSrc'", TextView.class);
        target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'mtvTarDistance'", TextView.class);
        target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'mtvUnitTar'", TextView.class);
        target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
        target.mtvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddressDetail'", TextView.class);
        target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
        target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
        target.mivRouteSrc = finder.findRequiredViewAsType(source, R.id.iv_route_src, "field 'mivRouteSrc'", ImageView.class);
        target.mivRouteTar = finder.findRequiredViewAsType(source, R.id.iv_route_tar, "field 'mivRouteTar'", ImageView.class);
        // Container views are stored without a cast, so these fields only need to accept a plain
        // View.
        target.mllContactInfo = finder.findRequiredView(source, R.id.ll_contact_info, "field 'mllContactInfo'");
        target.mbtnContactSrc = finder.findRequiredViewAsType(source, R.id.btn_contact_src, "field 'mbtnContactSrc'", TextView.class);
        target.mbtnContactTar = finder.findRequiredViewAsType(source, R.id.btn_contact_tar, "field 'mbtnContactTar'", TextView.class);
        target.mrlBillCode = finder.findRequiredView(source, R.id.rl_bill_code, "field 'mrlBillCode'");
        target.mrlBusinessType = finder.findRequiredView(source, R.id.rl_bs_type, "field 'mrlBusinessType'");
        target.mtvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mtvDeliveryType'", TextView.class);
        target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
        target.mrlGoodsPackage = finder.findRequiredView(source, R.id.rl_goods_package, "field 'mrlGoodsPackage'");
        target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
        target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
        target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
        target.mtvDeliverFee = finder.findRequiredViewAsType(source, R.id.tv_deliver_fee, "field 'mtvDeliverFee'", TextView.class);
        target.mllGoodsPicUser = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPicUser'");
        target.mrlGoodsPic = finder.findRequiredView(source, R.id.rl_goods_pic, "field 'mrlGoodsPic'");
        // One local is reused for each clickable view because the same object must receive both
        // the field and the listener.
        View view;
        // The message names both the field and the click method, since this single lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivGoodsPic' and method 'onClickGoodsPic'");
        // castView checks the view found above against ImageView and reports the field name if it
        // is some other class.
        target.mivGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
        // Kept so unbind can remove this listener. The listener captures target, so while it is
        // attached this view keeps the activity reachable.
        goodsPicClickView = view;
        // The debouncing listener filters rapid repeated taps before calling doClick, which hands
        // the tapped view to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoodsPic(p0);
            }
        });
        target.mrlPickupPic = finder.findRequiredView(source, R.id.rl_pickup_pic, "field 'mrlPickupPic'");
        // Same find, cast, store and listen sequence as for the goods picture, here routed to
        // onClickPickupPic.
        View view1 = finder.findRequiredView(source, R.id.iv_pickup_pic, "field 'mivPickupPic' and method 'onClickPickupPic'");
        target.mivPickupPic = finder.castView(view1, R.id.iv_pickup_pic, "field 'mivPickupPic'", ImageView.class);
        pickupPicClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPickupPic(p0);
            }
        });
        // Same sequence again for the first lock picture, routed to onClickLockPic; its container
        // rl_lock_pic_1 is bound just after.
        View view2 = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLockPic1' and method 'onClickLockPic'");
        target.mivLockPic1 = finder.castView(view2, R.id.iv_lock_pic_1, "field 'mivLockPic1'", ImageView.class);
        lockPic1ClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLockPic(p0);
            }
        });
        target.mrlLockPic1 = finder.findRequiredView(source, R.id.rl_lock_pic_1, "field 'mrlLockPic1'");
        target.mrlOperation = finder.findRequiredView(source, R.id.rl_operation, "field 'mrlOperation'");
        target.mbtnLookRoute = finder.findRequiredViewAsType(source, R.id.btn_look_route, "field 'mbtnLookRoute'", TextView.class);
        target.mbtnOperation = finder.findRequiredViewAsType(source, R.id.btn_operation, "field 'mbtnOperation'", TextView.class);
        target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
        target.mtvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mtvRight'", TextView.class);
        target.mrlTokenTKMINI = finder.findRequiredView(source, R.id.rl_token_tkmini, "field 'mrlTokenTKMINI'");
        target.mtvTokenTKMINI = finder.findRequiredViewAsType(source, R.id.tv_token_tkmini, "field 'mtvTokenTKMINI'", TextView.class);
        target.mllLoadbox = finder.findRequiredView(source, R.id.ll_load_box, "field 'mllLoadbox'");
        target.mllTokenInfo = finder.findRequiredView(source, R.id.ll_token_info, "field 'mllTokenInfo'");
        target.mtvTokenInfo = finder.findRequiredViewAsType(source, R.id.tv_token_info, "field 'mtvTokenInfo'", TextView.class);
        // No cast is made here, so mivScanAb receives the plain View. The tapped view is passed
        // on, and it is the only thing that separates this tap from the other two views wired to
        // onScanAb.
        View view3 = finder.findRequiredView(source, R.id.iv_scan_ab, "field 'mivScanAb' and method 'onScanAb'");
        target.mivScanAb = view3;
        scanAbClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanAb(p0);
            }
        });
        target.mllBoxInfo = finder.findRequiredView(source, R.id.ll_box_info, "field 'mllBoxInfo'");
        target.mtvBoxInfo = finder.findRequiredViewAsType(source, R.id.tv_box_info, "field 'mtvBoxInfo'", TextView.class);
        // Second of the three views sharing onScanAb, bound to iv_scan_box and likewise stored
        // uncast.
        View view4 = finder.findRequiredView(source, R.id.iv_scan_box, "field 'mivScanBox' and method 'onScanAb'");
        target.mivScanBox = view4;
        scanBoxClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanAb(p0);
            }
        });
        target.mllExpressInfo = finder.findRequiredView(source, R.id.ll_express_info, "field 'mllExpressInfo'");
        target.mtvExpressCode = finder.findRequiredViewAsType(source, R.id.tv_express_info, "field 'mtvExpressCode'", TextView.class);
        target.mllExpressFee = finder.findRequiredView(source, R.id.ll_express_fee, "field 'mllExpressFee'");
        target.mtvExpFee = finder.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'mtvExpFee'", TextView.class);
        // The modify-fee view is cast to TextView before being stored, then routed to
        // onClickModifyFee.
        View view5 = finder.findRequiredView(source, R.id.tv_modify_fee, "field 'mtvModFee' and method 'onClickModifyFee'");
        target.mtvModFee = finder.castView(view5, R.id.tv_modify_fee, "field 'mtvModFee'", TextView.class);
        modFeeClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickModifyFee(p0);
            }
        });
        // Third view sharing onScanAb, bound to iv_scan_express.
        View view6 = finder.findRequiredView(source, R.id.iv_scan_express, "field 'mivScanExp' and method 'onScanAb'");
        target.mivScanExp = view6;
        scanExpClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanAb(p0);
            }
        });
        // view6 is reused for tv_qrcode, which is bound only for its click and stored in no target
        // field. Its handler takes no argument, so the tapped view is not forwarded.
        view6 = finder.findRequiredView(source, R.id.tv_qrcode, "method 'onClickQrCode'");
        qrCodeClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQrCode();
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because the final step nulls this.target.
     */
    @Override
    public void unbind() {
        // Copied to a local so the null check and all the clearing below use one value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields lets the view tree be released while the activity object lives
        // on. Any later use of these fields by the activity sees null.
        target.mtvReserve = null;
        target.mivTimeIcon = null;
        target.mtvTimeString = null;
        target.mtvBusinessType = null;
        target.mtvBillStatus = null;
        target.mtvSrcDistance = null;
        target.mtvUnitSrc = null;
        target.mtvTarDistance = null;
        target.mtvUnitTar = null;
        target.mtvSrcAddress = null;
        target.mtvSrcAddressDetail = null;
        target.mtvTarAddress = null;
        target.mtvTarAddressDetail = null;
        target.mivRouteSrc = null;
        target.mivRouteTar = null;
        target.mllContactInfo = null;
        target.mbtnContactSrc = null;
        target.mbtnContactTar = null;
        target.mrlBillCode = null;
        target.mrlBusinessType = null;
        target.mtvDeliveryType = null;
        target.mtvBillCode = null;
        target.mrlGoodsPackage = null;
        target.mtvGoodsInfo = null;
        target.mrlGoodsRemarks = null;
        target.mtvRemarks = null;
        target.mtvDeliverFee = null;
        target.mllGoodsPicUser = null;
        target.mrlGoodsPic = null;
        target.mivGoodsPic = null;
        target.mrlPickupPic = null;
        target.mivPickupPic = null;
        target.mivLockPic1 = null;
        target.mrlLockPic1 = null;
        target.mrlOperation = null;
        target.mbtnLookRoute = null;
        target.mbtnOperation = null;
        target.mvProgress = null;
        target.mtvRight = null;
        target.mrlTokenTKMINI = null;
        target.mtvTokenTKMINI = null;
        target.mllLoadbox = null;
        target.mllTokenInfo = null;
        target.mtvTokenInfo = null;
        target.mivScanAb = null;
        target.mllBoxInfo = null;
        target.mtvBoxInfo = null;
        target.mivScanBox = null;
        target.mllExpressInfo = null;
        target.mtvExpressCode = null;
        target.mllExpressFee = null;
        target.mtvExpFee = null;
        target.mtvModFee = null;
        target.mivScanExp = null;

        // Removing each listener breaks the link from the view back to target that the anonymous
        // listeners hold. The constructor sets all eight saved views, and a second unbind throws
        // before reaching here, so these calls never see null.
        goodsPicClickView.setOnClickListener(null);
        goodsPicClickView = null;
        pickupPicClickView.setOnClickListener(null);
        pickupPicClickView = null;
        lockPic1ClickView.setOnClickListener(null);
        lockPic1ClickView = null;
        scanAbClickView.setOnClickListener(null);
        scanAbClickView = null;
        scanBoxClickView.setOnClickListener(null);
        scanBoxClickView = null;
        modFeeClickView.setOnClickListener(null);
        modFeeClickView = null;
        scanExpClickView.setOnClickListener(null);
        scanExpClickView = null;
        qrCodeClickView.setOnClickListener(null);
        qrCodeClickView = null;

        // Done last, so a repeated call trips the check at the top instead of failing on the
        // already-nulled click views.
        this.target = null;
    }
}
