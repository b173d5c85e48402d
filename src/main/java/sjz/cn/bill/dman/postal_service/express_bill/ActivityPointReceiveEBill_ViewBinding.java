/*
 * Connects ActivityPointReceiveEBill to its layout. The constructor looks up each view by id,
 * stores it in the activity's package-visible fields, and attaches click listeners that forward to
 * the activity's handler methods. The five clickable views are also kept in private fields so that
 * unbind can detach their listeners. unbind undoes all of this and drops target, so it can run
 * only once; a second call throws.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPointReceiveEBill_ViewBinding<T extends ActivityPointReceiveEBill> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. viewBack has no matching
   * activity field.
   */
  private View viewGoodsPic;

  private View viewPickupPic;

  private View viewLockPic;

  private View viewOperate;

  private View viewBack;

  /**
   * The description string passed with each lookup is what ButterKnife reports if the view is
   * missing or has the wrong type. Each clickable view is fetched once, cast to its field type
   * with castView, and given a DebouncingOnClickListener, which ButterKnife uses to ignore rapid
   * repeat clicks.
   */
  public ActivityPointReceiveEBill_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener only.
    View view;
    target.mtvTimeString = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTimeString'", TextView.class);
    target.mtvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'mtvIncome'", TextView.class);
    target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'mtvSrcDistance'", TextView.class);
    target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'mtvUnitSrc'", TextView.class);
    target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'mtvTarDistance'", TextView.class);
    target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'mtvUnitTar'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
    target.mtvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddressDetail'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
    target.mivPhoneSrc = finder.findRequiredViewAsType(source, R.id.iv_phone_src, "field 'mivPhoneSrc'", ImageView.class);
    target.mivRouteTar = finder.findRequiredViewAsType(source, R.id.iv_route_tar, "field 'mivRouteTar'", ImageView.class);
    target.mtvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mtvDeliveryType'", TextView.class);
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfoLabel = finder.findRequiredViewAsType(source, R.id.tv_goods_info_label, "field 'mtvGoodsInfoLabel'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    // Containers stored as plain View use findRequiredView, so no type check is made.
    target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mtvTokenLabel = finder.findRequiredViewAsType(source, R.id.tv_token_info_label, "field 'mtvTokenLabel'", TextView.class);
    target.mtvTokenInfo = finder.findRequiredViewAsType(source, R.id.tv_token_info, "field 'mtvTokenInfo'", TextView.class);
    target.mllGoodsPicUser = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPicUser'");
    target.mrlGoodsPic = finder.findRequiredView(source, R.id.rl_goods_pic, "field 'mrlGoodsPic'");
    // The description names both the field and the handler, so an error for a missing view says
    // what depended on it.
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivGoodsPic' and method 'onClickGoodsPic'");
    target.mivGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
    viewGoodsPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodsPic(p0);
      }
    });
    target.mrlPickupPic = finder.findRequiredView(source, R.id.rl_pickup_pic, "field 'mrlPickupPic'");
    view = finder.findRequiredView(source, R.id.iv_pickup_pic, "field 'mivPickupPic' and method 'onClickPickupPic'");
    target.mivPickupPic = finder.castView(view, R.id.iv_pickup_pic, "field 'mivPickupPic'", ImageView.class);
    viewPickupPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLockPic1' and method 'onClickLockPic'");
    target.mivLockPic1 = finder.castView(view, R.id.iv_lock_pic_1, "field 'mivLockPic1'", ImageView.class);
    viewLockPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockPic(p0);
      }
    });
    target.mrlLockPic1 = finder.findRequiredView(source, R.id.rl_lock_pic_1, "field 'mrlLockPic1'");
    target.mllOperate = finder.findRequiredView(source, R.id.ll_operate, "field 'mllOperate'");
    // The click on this view sends the receipt request through onClickPickupFromCourierDoorBill.
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'mtvOperate' and method 'onClickPickupFromCourierDoorBill'");
    target.mtvOperate = finder.castView(view, R.id.tv_operate, "field 'mtvOperate'", TextView.class);
    viewOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupFromCourierDoorBill(p0);
      }
    });
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    // rl_back gets a listener but no field, so viewBack is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  /**
   * Reverses the constructor: bound fields are cleared first, then the listeners are detached, and
   * target is dropped last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. Failing here stops a second call from reaching
    // the listener views, which were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is cleared, so the activity no longer refers to its
    // views after unbinding.
    target.mtvTimeString = null;
    target.mtvIncome = null;
    target.mtvSrcDistance = null;
    target.mtvUnitSrc = null;
    target.mtvTarDistance = null;
    target.mtvUnitTar = null;
    target.mtvSrcAddress = null;
    target.mtvSrcAddressDetail = null;
    target.mtvTarAddress = null;
    target.mtvTarAddressDetail = null;
    target.mivPhoneSrc = null;
    target.mivRouteTar = null;
    target.mtvDeliveryType = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfoLabel = null;
    target.mtvGoodsInfo = null;
    target.mrlGoodsRemarks = null;
    target.mtvRemarks = null;
    target.mtvTokenLabel = null;
    target.mtvTokenInfo = null;
    target.mllGoodsPicUser = null;
    target.mrlGoodsPic = null;
    target.mivGoodsPic = null;
    target.mrlPickupPic = null;
    target.mivPickupPic = null;
    target.mivLockPic1 = null;
    target.mrlLockPic1 = null;
    target.mllOperate = null;
    target.mtvOperate = null;
    target.mvProgress = null;

    // Removing each listener drops its reference to target before the saved view is released.
    viewGoodsPic.setOnClickListener(null);
    viewGoodsPic = null;
    viewPickupPic.setOnClickListener(null);
    viewPickupPic = null;
    viewLockPic.setOnClickListener(null);
    viewLockPic = null;
    viewOperate.setOnClickListener(null);
    viewOperate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
