/*
 * Looks up the views of a shop bill-detail screen inside `source`, stores them in fields of an
 * `ActivityBillDetailShop`, and routes taps on five of them to its handler methods. The
 * constructor does all lookups and listener wiring at once, and stops at the first view that is
 * missing or of the wrong type. `unbind` reverses this: it nulls the target's view fields,
 * detaches the five listeners through the views kept in this object, and then drops the target. It
 * may be called only once per binding.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityBillDetailShop_ViewBinding<T extends ActivityBillDetailShop> implements Unbinder {
  /**
   * Non-null from construction until `unbind`; its null value is how `unbind` detects a second
   * call.
   */
  protected T target;

  /**
   * Each of these five fields keeps the one view that received a click listener, so `unbind` can
   * detach it later; the views have no other use here.
   */
  private View goodsPicClick;
  private View pickupPicClick;
  private View lockPicClick;
  private View boxScanClick;
  private View qrCodeClick;

  /**
   * `source` is the root that `finder` searches by resource id. Each description string is used
   * only in the failure message when a view is absent or has the wrong class. All lookups here are
   * required, so the first one that fails aborts construction.
   */
  public ActivityBillDetailShop_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
    target.mllContactInfo = finder.findRequiredView(source, R.id.ll_contact_info, "field 'mllContactInfo'");
    target.mbtnContactSrc = finder.findRequiredViewAsType(source, R.id.btn_contact_src, "field 'mbtnContactSrc'", TextView.class);
    target.mbtnContactTar = finder.findRequiredViewAsType(source, R.id.btn_contact_tar, "field 'mbtnContactTar'", TextView.class);
    target.mtvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mtvDeliveryType'", TextView.class);
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mrlTokenInfo = finder.findRequiredView(source, R.id.rl_token_info, "field 'mrlTokenInfo'");
    target.mtvTokenLabel = finder.findRequiredViewAsType(source, R.id.tv_token_info_label, "field 'mtvTokenLabel'", TextView.class);
    target.mtvTokenInfo = finder.findRequiredViewAsType(source, R.id.tv_token_info, "field 'mtvTokenInfo'", TextView.class);
    target.mrlCourierProfit = finder.findRequiredView(source, R.id.rl_courier_profit, "field 'mrlCourierProfit'");
    target.mtvDeliveryFeeLabel = finder.findRequiredViewAsType(source, R.id.tv_deliver_fee_label, "field 'mtvDeliveryFeeLabel'", TextView.class);
    target.mtvDeliverFee = finder.findRequiredViewAsType(source, R.id.tv_deliver_fee, "field 'mtvDeliverFee'", TextView.class);
    target.mllGoodsPicUser = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPicUser'");
    target.mrlGoodsPic = finder.findRequiredView(source, R.id.rl_goods_pic, "field 'mrlGoodsPic'");
    // This view backs both a field and a click handler, so it is fetched untyped once. `castView`
    // then checks that it is an `ImageView` before storing it, and the same untyped reference is
    // kept for the listener.
    View view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivGoodsPic' and method 'onClickGoodsPic'");
    target.mivGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
    goodsPicClick = view;
    // The debouncing listener passes a tap on through `doClick` only when no other debounced click
    // is still being handled. The anonymous class captures the constructor's `target` parameter,
    // not the field, so it keeps calling the activity until it is removed from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodsPic(v);
      }
    });
    target.mrlPickupPic = finder.findRequiredView(source, R.id.rl_pickup_pic, "field 'mrlPickupPic'");
    // Reuses the local `view` for the next click target; `pickupPicClick` keeps its own copy,
    // because `view` is overwritten again below.
    view = finder.findRequiredView(source, R.id.iv_pickup_pic, "field 'mivPickupPic' and method 'onClickPickupPic'");
    target.mivPickupPic = finder.castView(view, R.id.iv_pickup_pic, "field 'mivPickupPic'", ImageView.class);
    pickupPicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPickupPic(v);
      }
    });
    // The lock picture follows the same field-plus-handler pattern, so its view also gets a
    // debounced listener routed to `onClickLockPic`.
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLockPic1' and method 'onClickLockPic'");
    target.mivLockPic1 = finder.castView(view, R.id.iv_lock_pic_1, "field 'mivLockPic1'", ImageView.class);
    lockPicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLockPic(v);
      }
    });
    target.mrlLockPic1 = finder.findRequiredView(source, R.id.rl_lock_pic_1, "field 'mrlLockPic1'");
    target.mrlOperation = finder.findRequiredView(source, R.id.rl_operation, "field 'mrlOperation'");
    target.mbtnLookRoute = finder.findRequiredViewAsType(source, R.id.btn_look_route, "field 'mbtnLookRoute'", TextView.class);
    target.mbtnOperation = finder.findRequiredViewAsType(source, R.id.btn_operation, "field 'mbtnOperation'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    target.mtvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mtvRight'", TextView.class);
    // The box-scan header is stored as a plain `View` without a `castView` check. Any view class
    // under this id is accepted, and tapping it calls `scanBoxList`.
    view = finder.findRequiredView(source, R.id.rl_box_title, "field 'mrlBoxScan' and method 'scanBoxList'");
    target.mrlBoxScan = view;
    boxScanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanBoxList(v);
      }
    });
    target.mivBoxScan = finder.findRequiredViewAsType(source, R.id.iv_box_scan, "field 'mivBoxScan'", ImageView.class);
    // Fetched with `findRequiredView` rather than the typed lookup, so only its presence is
    // checked, not its class.
    target.mtvBoxScanHint = finder.findRequiredView(source, R.id.tv_box_scan_hint, "field 'mtvBoxScanHint'");
    target.mlvBoxList = finder.findRequiredViewAsType(source, R.id.lv_box_list, "field 'mlvBoxList'", ListView.class);
    // This id has only a click handler and no target field. The view therefore lives only in
    // `qrCodeClick`, and `unbind` has nothing to null on the activity for it.
    view = finder.findRequiredView(source, R.id.tv_qrcode, "method 'onClickQrCode'");
    qrCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, `onClickQrCode` takes no argument, so the tapped view is not
        // passed on.
        target.onClickQrCode();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` fails here before touching anything, because the last step of the first
    // call set `this.target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field set in the constructor, so the activity no longer holds references
    // to its views.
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
    target.mtvDeliveryType = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfo = null;
    target.mrlGoodsRemarks = null;
    target.mtvRemarks = null;
    target.mrlTokenInfo = null;
    target.mtvTokenLabel = null;
    target.mtvTokenInfo = null;
    target.mrlCourierProfit = null;
    target.mtvDeliveryFeeLabel = null;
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
    target.mrlBoxScan = null;
    target.mivBoxScan = null;
    target.mtvBoxScanHint = null;
    target.mlvBoxList = null;

    // The listeners still hold the activity through their captured `target`. Removing them here is
    // what stops later taps from reaching a torn-down activity; clearing `this.target` alone would
    // not.
    goodsPicClick.setOnClickListener(null);
    goodsPicClick = null;
    pickupPicClick.setOnClickListener(null);
    pickupPicClick = null;
    lockPicClick.setOnClickListener(null);
    lockPicClick = null;
    boxScanClick.setOnClickListener(null);
    boxScanClick = null;
    qrCodeClick.setOnClickListener(null);
    qrCodeClick = null;

    // Done last, so that a failure part-way through leaves the binding still marked as active.
    this.target = null;
  }
}
