/*
 * Connects every view of the bill detail layout to the matching field of an
 * ActivityPointEBillDetail, and routes clicks on six of those views to the target's handler
 * methods. The constructor looks each view up by id in `source` through the Finder and writes it
 * into the target's field. For clickable views it also keeps its own reference, so that unbind can
 * detach their listeners later. Call unbind exactly once after construction: it clears the
 * target's fields and listeners, and a second call throws.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPointEBillDetail_ViewBinding<T extends ActivityPointEBillDetail> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what unbind uses to
   * detect that bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the five below exist only so unbind can remove the click listener from each
   * clickable view; the target has no field for the back view at all.
   */
  private View phoneTarView;

  private View goodsPicView;

  private View pickupPicView;

  private View lockPic1View;

  private View operateView;

  private View backView;

  /**
   * Every lookup is "required", so a missing id or a view of the wrong class makes the Finder
   * throw during construction. The quoted description names the field or method it was for, so
   * that error says which binding failed.
   */
  public ActivityPointEBillDetail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mtvTimeString = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTimeString'", TextView.class);
    target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvStatus'", TextView.class);
    target.mtvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'mtvIncome'", TextView.class);
    target.mrlSrcDistance = finder.findRequiredView(source, R.id.rl_start_distance, "field 'mrlSrcDistance'");
    target.mrlSrcIcon = finder.findRequiredView(source, R.id.rl_start_icon, "field 'mrlSrcIcon'");
    target.mrlSrcAddress = finder.findRequiredView(source, R.id.rl_address_source, "field 'mrlSrcAddress'");
    target.mrlAddressDivider = finder.findRequiredView(source, R.id.rl_divider, "field 'mrlAddressDivider'");
    target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'mtvSrcDistance'", TextView.class);
    target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'mtvUnitSrc'", TextView.class);
    target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'mtvTarDistance'", TextView.class);
    target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'mtvUnitTar'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
    target.mtvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddressDetail'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
    target.mivPhoneSrc = finder.findRequiredViewAsType(source, R.id.iv_phone_src, "field 'mivPhoneSrc'", ImageView.class);
    // Views that need both a field and a click handler are looked up once as a plain View and then
    // cast. The field and the listener therefore refer to the same instance, and the description
    // mentions both the field and the handler.
    View view = finder.findRequiredView(source, R.id.iv_phone_tar, "field 'mivPhoneTar' and method 'onClickPhoneTar'");
    target.mivPhoneTar = finder.castView(view, R.id.iv_phone_tar, "field 'mivPhoneTar'", ImageView.class);
    phoneTarView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // calls onClickPhoneTar once; the same wrapper is used for every clickable view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneTar(p0);
      }
    });
    target.mtvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mtvDeliveryType'", TextView.class);
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfoLabel = finder.findRequiredViewAsType(source, R.id.tv_goods_info_label, "field 'mtvGoodsInfoLabel'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mrlTokenInfo = finder.findRequiredView(source, R.id.rl_token_info, "field 'mrlTokenInfo'");
    target.mtvTokenLabel = finder.findRequiredViewAsType(source, R.id.tv_token_info_label, "field 'mtvTokenLabel'", TextView.class);
    target.mtvTokenInfo = finder.findRequiredViewAsType(source, R.id.tv_token_info, "field 'mtvTokenInfo'", TextView.class);
    target.mrlPOperator = finder.findRequiredView(source, R.id.rl_point_operator, "field 'mrlPOperator'");
    target.mtvOperatorInfo = finder.findRequiredViewAsType(source, R.id.tv_operator_info, "field 'mtvOperatorInfo'", TextView.class);
    target.mllGoodsPicUser = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPicUser'");
    target.mrlGoodsPic = finder.findRequiredView(source, R.id.rl_goods_pic, "field 'mrlGoodsPic'");
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivGoodsPic' and method 'onClickGoodsPic'");
    target.mivGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
    goodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodsPic(p0);
      }
    });
    target.mrlPickupPic = finder.findRequiredView(source, R.id.rl_pickup_pic, "field 'mrlPickupPic'");
    view = finder.findRequiredView(source, R.id.iv_pickup_pic, "field 'mivPickupPic' and method 'onClickPickupPic'");
    target.mivPickupPic = finder.castView(view, R.id.iv_pickup_pic, "field 'mivPickupPic'", ImageView.class);
    pickupPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupPic(p0);
      }
    });
    // The lock image is bound and given its listener before its container mrlLockPic1 is looked
    // up; the lookups are independent, so this order has no effect.
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLockPic1' and method 'onClickLockPic'");
    target.mivLockPic1 = finder.castView(view, R.id.iv_lock_pic_1, "field 'mivLockPic1'", ImageView.class);
    lockPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockPic(p0);
      }
    });
    target.mrlLockPic1 = finder.findRequiredView(source, R.id.rl_lock_pic_1, "field 'mrlLockPic1'");
    target.mllOperate = finder.findRequiredView(source, R.id.ll_operate, "field 'mllOperate'");
    // Clicks on the operate text go to onClickGoPack; the handler name does not follow the field
    // name, so rename both together if either changes.
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'mtvOperate' and method 'onClickGoPack'");
    target.mtvOperate = finder.castView(view, R.id.tv_operate, "field 'mtvOperate'", TextView.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPack(p0);
      }
    });
    target.mllProduct = finder.findRequiredView(source, R.id.ll_product_info, "field 'mllProduct'");
    target.mrlBox = finder.findRequiredView(source, R.id.rl_box, "field 'mrlBox'");
    target.mtvBoxCode = finder.findRequiredViewAsType(source, R.id.tv_box_code, "field 'mtvBoxCode'", TextView.class);
    target.mtvAirbagCode = finder.findRequiredViewAsType(source, R.id.tv_airbag_code, "field 'mtvAirbagCode'", TextView.class);
    target.mtvExpressCode = finder.findRequiredViewAsType(source, R.id.tv_express_code, "field 'mtvExpressCode'", TextView.class);
    // Bound as a plain View with no cast, so the target field can only be treated as a generic
    // View.
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    // The back row is bound only for its click handler, with no field on the target, so backView
    // is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the null check and all the clearing below work on one consistent
    // reference.
    T target = this.target;
    // A second unbind, or an unbind after a failed clear, ends here because the target was set to
    // null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After these assignments any code in the activity that touches these view fields gets null,
    // so unbind must come only after the activity has finished using its views.
    target.mtvTimeString = null;
    target.mtvStatus = null;
    target.mtvIncome = null;
    target.mrlSrcDistance = null;
    target.mrlSrcIcon = null;
    target.mrlSrcAddress = null;
    target.mrlAddressDivider = null;
    target.mtvSrcDistance = null;
    target.mtvUnitSrc = null;
    target.mtvTarDistance = null;
    target.mtvUnitTar = null;
    target.mtvSrcAddress = null;
    target.mtvSrcAddressDetail = null;
    target.mtvTarAddress = null;
    target.mtvTarAddressDetail = null;
    target.mivPhoneSrc = null;
    target.mivPhoneTar = null;
    target.mtvDeliveryType = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfoLabel = null;
    target.mtvGoodsInfo = null;
    target.mrlGoodsRemarks = null;
    target.mtvRemarks = null;
    target.mrlTokenInfo = null;
    target.mtvTokenLabel = null;
    target.mtvTokenInfo = null;
    target.mrlPOperator = null;
    target.mtvOperatorInfo = null;
    target.mllGoodsPicUser = null;
    target.mrlGoodsPic = null;
    target.mivGoodsPic = null;
    target.mrlPickupPic = null;
    target.mivPickupPic = null;
    target.mivLockPic1 = null;
    target.mrlLockPic1 = null;
    target.mllOperate = null;
    target.mtvOperate = null;
    target.mllProduct = null;
    target.mrlBox = null;
    target.mtvBoxCode = null;
    target.mtvAirbagCode = null;
    target.mtvExpressCode = null;
    target.mvProgress = null;

    // The anonymous listeners capture `target`, so detaching them keeps the views from holding on
    // to the activity after unbinding.
    phoneTarView.setOnClickListener(null);
    phoneTarView = null;
    goodsPicView.setOnClickListener(null);
    goodsPicView = null;
    pickupPicView.setOnClickListener(null);
    pickupPicView = null;
    lockPic1View.setOnClickListener(null);
    lockPic1View = null;
    operateView.setOnClickListener(null);
    operateView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing the target last marks the binding as finished and arms the guard at the top of this
    // method.
    this.target = null;
  }
}
