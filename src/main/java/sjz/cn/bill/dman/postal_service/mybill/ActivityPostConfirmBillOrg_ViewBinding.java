/*
 * Connects an ActivityPostConfirmBillOrg's view fields and click handlers to views found by id in
 * the given source, using Butter Knife's Finder, and disconnects them on unbind. The constructor
 * writes each found view into a field of the target. For each clickable view it also keeps its own
 * reference and attaches a listener that forwards to a target method. Two pairs of views share a
 * handler. unbind is meant to run once: it nulls every bound field, detaches every listener and
 * then clears target, so a second call throws.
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

public class ActivityPostConfirmBillOrg_ViewBinding<T extends ActivityPostConfirmBillOrg> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is what makes a repeated
   * unbind throw.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can detach the click listeners. Each anonymous
   * listener captures target, so a listener left attached keeps the activity reachable from its
   * view.
   */
  private View rlBtnLock1View;

  private View rlBtnPhotoView;

  private View ivGoodsPicView;

  private View ivLockPic1View;

  private View layoutTakePhotoView;

  private View layoutFromLocalView;

  private View layoutCancelView;

  public ActivityPostConfirmBillOrg_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that gets a click listener; every other lookup writes straight into a
    // target field.
    View view;
    // Each required lookup fails the bind if the id is absent from the source. The AsType form
    // also fails if the view is not of the given class. The quoted text names the field or method
    // for that failure message.
    target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_bill_status, "field 'mtvBillStatus'", TextView.class);
    target.mtvAddressSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'mtvAddressSrc'", TextView.class);
    target.mtvNameSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_name_and_phone, "field 'mtvNameSrc'", TextView.class);
    target.mtvAddressTar = finder.findRequiredViewAsType(source, R.id.tv_rec_address, "field 'mtvAddressTar'", TextView.class);
    target.mtvNameTar = finder.findRequiredViewAsType(source, R.id.tv_rec_name_and_phone, "field 'mtvNameTar'", TextView.class);
    target.mbtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mbtnConfirm'", Button.class);
    target.metPostCode = finder.findRequiredViewAsType(source, R.id.et_post_number, "field 'metPostCode'", EditText.class);
    target.mllPostCode = finder.findRequiredView(source, R.id.ll_post_code, "field 'mllPostCode'");
    target.mllGoodsPic = finder.findRequiredView(source, R.id.ll_take_pic, "field 'mllGoodsPic'");
    target.mrlScan = finder.findRequiredView(source, R.id.rl_scan, "field 'mrlScan'");
    target.mtvConfirmTime = finder.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mtvConfirmTime'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    // This view fills a field and also gets a listener, so one lookup is stored three ways: in the
    // target field, in rlBtnLock1View for unbind, and as the listener's owner.
    view = finder.findRequiredView(source, R.id.rl_btn_lock_1, "field 'mrlTakeLockPic1' and method 'onClickTakeLockPic1'");
    target.mrlTakeLockPic1 = view;
    rlBtnLock1View = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable. A quick double tap therefore calls onClickTakeLockPic1 only
    // once.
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
    target.mllTime1 = finder.findRequiredView(source, R.id.ll_time_1, "field 'mllTime1'");
    target.mtvTime1 = finder.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mtvTime1'", TextView.class);
    target.mllTime2 = finder.findRequiredView(source, R.id.ll_time_2, "field 'mllTime2'");
    target.mtvTime2 = finder.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mtvTime2'", TextView.class);
    target.mllUser = finder.findRequiredView(source, R.id.ll_user, "field 'mllUser'");
    target.mtvPostr = finder.findRequiredViewAsType(source, R.id.tv_poster, "field 'mtvPostr'", TextView.class);
    target.mrlDlg = finder.findRequiredView(source, R.id.rl_show_type, "field 'mrlDlg'");
    target.mllDlg = finder.findRequiredView(source, R.id.ll_show_type, "field 'mllDlg'");
    // iv_goods_pic binds no field. Tapping it runs the same onClickTakeGoodsPic as rl_btn_photo.
    // In the same way, iv_lock_pic_1 below shares onClickTakeLockPic1 with rl_btn_lock_1.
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
        // onClickTakePhoto and onClickPicPhoto take no argument, so the clicked view is dropped
        // here. The cancel handler below does receive it.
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
    // A null target means unbind already ran. Without this check, the listener cleanup below would
    // hit view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once the bound views are no
    // longer in use.
    target.mtvBillStatus = null;
    target.mtvAddressSrc = null;
    target.mtvNameSrc = null;
    target.mtvAddressTar = null;
    target.mtvNameTar = null;
    target.mbtnConfirm = null;
    target.metPostCode = null;
    target.mllPostCode = null;
    target.mllGoodsPic = null;
    target.mrlScan = null;
    target.mtvConfirmTime = null;
    target.mvProgress = null;
    target.mrlTakeLockPic1 = null;
    target.mrlTakePhotoGoods = null;
    target.mtvLock1 = null;
    target.mtvGoodsPic = null;
    target.mtvBoxCount = null;
    target.mllTime1 = null;
    target.mtvTime1 = null;
    target.mllTime2 = null;
    target.mtvTime2 = null;
    target.mllUser = null;
    target.mtvPostr = null;
    target.mrlDlg = null;
    target.mllDlg = null;

    // Each listener is removed before its private reference is dropped. The order matters because
    // afterwards nothing is left to reach the view with.
    rlBtnLock1View.setOnClickListener(null);
    rlBtnLock1View = null;
    rlBtnPhotoView.setOnClickListener(null);
    rlBtnPhotoView = null;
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

    // Cleared last, so a later unbind sees null and throws instead of half-running.
    this.target = null;
  }
}
