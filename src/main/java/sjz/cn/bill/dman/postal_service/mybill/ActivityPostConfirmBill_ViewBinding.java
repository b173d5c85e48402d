/*
 * Connects an ActivityPostConfirmBill's view fields and click handlers to views found by id in the
 * given source, using Butter Knife's Finder, and disconnects them on unbind. It follows the same
 * steps as the Org binding but fills more fields, such as the box, point and pickup sections. It
 * adds an eighth listener on the pickup button, and it reads mtvTime1 from tv_time_creation rather
 * than tv_time_1. The constructor fills target fields and keeps each clickable view privately.
 * unbind nulls the fields, detaches the listeners in the same order and clears target, so a second
 * call throws.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPostConfirmBill_ViewBinding<T extends ActivityPostConfirmBill> implements Unbinder {
  /**
   * The activity being bound. Setting it to null at the end of unbind is the only marker of an
   * already-cleared binding.
   */
  protected T target;

  /**
   * These private fields hold the views that carry listeners, so unbind can detach them. Each
   * listener captures target and would otherwise keep the activity reachable.
   */
  private View rlBtnLock1View;

  private View rlBtnPhotoView;

  private View btnPickupBillView;

  private View ivGoodsPicView;

  private View ivLockPic1View;

  private View layoutTakePhotoView;

  private View layoutFromLocalView;

  private View layoutCancelView;

  public ActivityPostConfirmBill_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds each view that needs a listener between its lookup and its wiring.
    View view;
    // Lookups run top to bottom and the first missing or wrongly typed view throws. Fields
    // assigned before that point stay set, and later ones stay unset.
    target.mrlView = finder.findRequiredView(source, R.id.rl_content, "field 'mrlView'");
    target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_bill_status, "field 'mtvBillStatus'", TextView.class);
    target.mtvAddressSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'mtvAddressSrc'", TextView.class);
    target.mtvNameSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_name_and_phone, "field 'mtvNameSrc'", TextView.class);
    target.mtvAddressTar = finder.findRequiredViewAsType(source, R.id.tv_rec_address, "field 'mtvAddressTar'", TextView.class);
    target.mtvNameTar = finder.findRequiredViewAsType(source, R.id.tv_rec_name_and_phone, "field 'mtvNameTar'", TextView.class);
    target.metPostCode = finder.findRequiredViewAsType(source, R.id.et_post_number, "field 'metPostCode'", EditText.class);
    target.mrlScan = finder.findRequiredView(source, R.id.rl_scan, "field 'mrlScan'");
    target.mtvConfirmTime = finder.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mtvConfirmTime'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    view = finder.findRequiredView(source, R.id.rl_btn_lock_1, "field 'mrlTakeLockPic1' and method 'onClickTakeLockPic1'");
    target.mrlTakeLockPic1 = view;
    rlBtnLock1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTakeLockPic1(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_btn_photo, "field 'mrlTakePhotoGoods' and method 'onClickTakeGoodsPic'");
    target.mrlTakePhotoGoods = view;
    rlBtnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTakeGoodsPic(clickedView);
      }
    });
    target.mtvLock1 = finder.findRequiredViewAsType(source, R.id.tv_lock_1, "field 'mtvLock1'", TextView.class);
    target.mtvGoodsPic = finder.findRequiredViewAsType(source, R.id.tv_goods_pic, "field 'mtvGoodsPic'", TextView.class);
    target.mtvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_box_count, "field 'mtvBoxCount'", TextView.class);
    // mtvTime1 is read from tv_time_creation here, so the layout behind this activity must contain
    // that id. The Org binding uses tv_time_1 instead.
    target.mtvTime1 = finder.findRequiredViewAsType(source, R.id.tv_time_creation, "field 'mtvTime1'", TextView.class);
    target.mllGoodsPic = finder.findRequiredView(source, R.id.ll_take_pic, "field 'mllGoodsPic'");
    target.mllPostCode = finder.findRequiredView(source, R.id.ll_post_code, "field 'mllPostCode'");
    target.mllScanInfo = finder.findRequiredView(source, R.id.ll_scan_info, "field 'mllScanInfo'");
    target.mllBoxInfo = finder.findRequiredView(source, R.id.ll_box_info, "field 'mllBoxInfo'");
    target.mllBoxNeed = finder.findRequiredView(source, R.id.ll_box_need, "field 'mllBoxNeed'");
    target.mllPointDeal = finder.findRequiredView(source, R.id.ll_point_deal, "field 'mllPointDeal'");
    target.mllUserPickup = finder.findRequiredView(source, R.id.ll_user_pickup, "field 'mllUserPickup'");
    target.mllHintConfirm = finder.findRequiredView(source, R.id.ll_hint, "field 'mllHintConfirm'");
    target.mtvBoxNeed = finder.findRequiredViewAsType(source, R.id.tv_box_need, "field 'mtvBoxNeed'", TextView.class);
    target.mtvPointDeal = finder.findRequiredViewAsType(source, R.id.tv_point_deal, "field 'mtvPointDeal'", TextView.class);
    target.mtvUserPickup = finder.findRequiredViewAsType(source, R.id.tv_user_pickup, "field 'mtvUserPickup'", TextView.class);
    target.mbtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mbtnConfirm'", Button.class);
    // The pickup button is found as a plain View first, so the same reference can take the
    // listener and be stored for unbind. castView then checks that it is a Button before filling
    // the typed field, and fails the bind otherwise.
    view = finder.findRequiredView(source, R.id.btn_pickup_bill, "field 'mbtnPickupBill' and method 'onClickPickupBill'");
    target.mbtnPickupBill = finder.castView(view, R.id.btn_pickup_bill, "field 'mbtnPickupBill'", Button.class);
    btnPickupBillView = view;
    // Debounced like the others: a quick repeat tap on the pickup button calls onClickPickupBill
    // once, with the tapped view passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPickupBill(clickedView);
      }
    });
    target.mrlScanBox = finder.findRequiredView(source, R.id.rl_scan_box, "field 'mrlScanBox'");
    target.mrlDlg = finder.findRequiredView(source, R.id.rl_show_type, "field 'mrlDlg'");
    target.mllDlg = finder.findRequiredView(source, R.id.ll_show_type, "field 'mllDlg'");
    // No field is bound here. Tapping iv_goods_pic runs the same handler as rl_btn_photo, and
    // iv_lock_pic_1 below shares onClickTakeLockPic1 with rl_btn_lock_1.
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "method 'onClickTakeGoodsPic'");
    ivGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTakeGoodsPic(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "method 'onClickTakeLockPic1'");
    ivLockPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTakeLockPic1(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_take_photo, "method 'onClickTakePhoto'");
    layoutTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The take-photo and pick-photo handlers take no argument, so the clicked view is not
        // forwarded. onClickTakePhotoCancel below does receive it.
        target.onClickTakePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_from_local, "method 'onClickPicPhoto'");
    layoutFromLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cancel, "method 'onClickTakePhotoCancel'");
    layoutCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTakePhotoCancel(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Past this point every private view field is dereferenced,
    // and after a first unbind they would all be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, including mrlView, mrlScanBox and
    // mbtnPickupBill. A field added to the constructor needs a matching line here.
    target.mrlView = null;
    target.mtvBillStatus = null;
    target.mtvAddressSrc = null;
    target.mtvNameSrc = null;
    target.mtvAddressTar = null;
    target.mtvNameTar = null;
    target.metPostCode = null;
    target.mrlScan = null;
    target.mtvConfirmTime = null;
    target.mvProgress = null;
    target.mrlTakeLockPic1 = null;
    target.mrlTakePhotoGoods = null;
    target.mtvLock1 = null;
    target.mtvGoodsPic = null;
    target.mtvBoxCount = null;
    target.mtvTime1 = null;
    target.mllGoodsPic = null;
    target.mllPostCode = null;
    target.mllScanInfo = null;
    target.mllBoxInfo = null;
    target.mllBoxNeed = null;
    target.mllPointDeal = null;
    target.mllUserPickup = null;
    target.mllHintConfirm = null;
    target.mtvBoxNeed = null;
    target.mtvPointDeal = null;
    target.mtvUserPickup = null;
    target.mbtnConfirm = null;
    target.mbtnPickupBill = null;
    target.mrlScanBox = null;
    target.mrlDlg = null;
    target.mllDlg = null;

    // Each of the eight listeners is removed before its reference is dropped. This order matters
    // because once the field is null, there is no way left to reach the view.
    rlBtnLock1View.setOnClickListener(null);
    rlBtnLock1View = null;
    rlBtnPhotoView.setOnClickListener(null);
    rlBtnPhotoView = null;
    btnPickupBillView.setOnClickListener(null);
    btnPickupBillView = null;
    ivGoodsPicView.setOnClickListener(null);
    ivGoodsPicView = null;
    ivLockPic1View.setOnClickListener(null);
    ivLockPic1View = null;
    layoutTakePhotoView.setOnClickListener(null);
    layoutTakePhotoView = null;
    layoutFromLocalView.setOnClickListener(null);
    layoutFromLocalView = null;
    layoutCancelView.setOnClickListener(null);
    layoutCancelView = null;

    // Cleared last, so a repeated unbind fails at the guard above rather than partway through.
    this.target = null;
  }
}
