/*
 * Connects the delivery bill detail screen's layout to fields of the target activity and sends
 * taps on seven views to its click handlers. The constructor looks up each view by id through the
 * Finder, casting it where the field needs a TextView, ImageView or list type. It keeps each
 * clickable view in a private field so that unbind can later detach its listener. unbind reverses
 * the constructor: it nulls each field the constructor set, clears the seven listeners and drops
 * the target. It can therefore run only once, and only after construction has finished.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.ListViewForScrollView;

/**
 * T is bounded by the activity so that the binding can write the activity's non-private view
 * fields and call its click handlers directly.
 */
public class ActivityBillDetailDelivery_ViewBinding<T extends ActivityBillDetailDelivery> implements Unbinder {
  /**
   * This field is set from construction until unbind, and unbind treats null here as the marker
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these private View fields holds one clickable view found by the constructor, so that
   * unbind can remove that view's listener.
   */
  private View view2131166899;

  private View view2131165658;

  private View view2131165717;

  private View view2131165685;

  private View view2131165868;

  private View view2131167048;

  private View view2131167049;

  /**
   * Every lookup is required: if the source lacks one of these ids, or a view fails a cast, Finder
   * throws and binding stops partway, with the earlier target fields already assigned.
   */
  public ActivityBillDetailDelivery_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The string argument only names the field or method in the message Finder raises when the
    // view is missing or has the wrong type.
    target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mtvBillStatus'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
    target.mtvSrcNameAndPhone = finder.findRequiredViewAsType(source, R.id.tv_source_name_phone, "field 'mtvSrcNameAndPhone'", TextView.class);
    target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_sender_distance, "field 'mtvSrcDistance'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarNameAndPhone = finder.findRequiredViewAsType(source, R.id.tv_target_name_phone, "field 'mtvTarNameAndPhone'", TextView.class);
    target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_receiver_distance, "field 'mtvTarDistance'", TextView.class);
    // This view is assigned without a type cast, so Finder checks only that it exists.
    target.mtvReserve = finder.findRequiredView(source, R.id.tv_reserve, "field 'mtvReserve'");
    target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_unit, "field 'mtvUnitSrc'", TextView.class);
    target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_receiver_unit, "field 'mtvUnitTar'", TextView.class);
    // The bill code view is both a field and a click target: it is found once, cast for the field,
    // then kept so that unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.tv_bill_code, "field 'mtvBillCode' and method 'onClickCopyBillCode'");
    target.mtvBillCode = finder.castView(view, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    view2131166899 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, so a rapid double tap triggers the copy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the final constructor parameter, not this.target, so it would keep
        // reaching the activity even after unbind nulls the field; this is why unbind also removes
        // each listener.
        target.onClickCopyBillCode(p0);
      }
    });
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mrlTokenInfo = finder.findRequiredView(source, R.id.rl_token_info, "field 'mrlTokenInfo'");
    target.mtvTokenInfo = finder.findRequiredViewAsType(source, R.id.tv_token_info, "field 'mtvTokenInfo'", TextView.class);
    target.mrlBoxInfo = finder.findRequiredView(source, R.id.rl_box_info, "field 'mrlBoxInfo'");
    target.mtvBoxInfo = finder.findRequiredViewAsType(source, R.id.tv_box_info, "field 'mtvBoxInfo'", TextView.class);
    target.mllGoodsPicUser = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPicUser'");
    target.mrlGoodsPic = finder.findRequiredView(source, R.id.rl_goods_pic, "field 'mrlGoodsPic'");
    // The goods picture image is bound the same way as the bill code: it is a field, it forwards
    // clicks to onClickGoodsPic, and it is kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivGoodsPic' and method 'onClickGoodsPic'");
    target.mivGoodsPic = finder.castView(view, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
    view2131165658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodsPic(p0);
      }
    });
    target.mrlPickupPic = finder.findRequiredView(source, R.id.rl_pickup_pic, "field 'mrlPickupPic'");
    // The pickup picture image forwards its clicks to onClickPickupPic.
    view = finder.findRequiredView(source, R.id.iv_pickup_pic, "field 'mivPickupPic' and method 'onClickPickupPic'");
    target.mivPickupPic = finder.castView(view, R.id.iv_pickup_pic, "field 'mivPickupPic'", ImageView.class);
    view2131165717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupPic(p0);
      }
    });
    // Only the first lock picture has a click binding here; its container below is field-only.
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLockPic1' and method 'onClickLockPic'");
    target.mivLockPic1 = finder.castView(view, R.id.iv_lock_pic_1, "field 'mivLockPic1'", ImageView.class);
    view2131165685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockPic(p0);
      }
    });
    target.mrlLockPic1 = finder.findRequiredView(source, R.id.rl_lock_pic_1, "field 'mrlLockPic1'");
    target.mrlOperation = finder.findRequiredView(source, R.id.rl_operation, "field 'mrlOperation'");
    target.mbtnOperation = finder.findRequiredViewAsType(source, R.id.btn_operation, "field 'mbtnOperation'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    // The call row is stored as a plain View, because its field needs no cast before the click
    // listener is attached.
    view = finder.findRequiredView(source, R.id.ll_call, "field 'mllCall' and method 'onClickCall'");
    target.mllCall = view;
    view2131165868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall(p0);
      }
    });
    target.mbtnContactSrc = finder.findRequiredViewAsType(source, R.id.btn_contact_src, "field 'mbtnContactSrc'", TextView.class);
    target.mbtnContactTar = finder.findRequiredViewAsType(source, R.id.btn_contact_tar, "field 'mbtnContactTar'", TextView.class);
    target.mivRouteSrc = finder.findRequiredViewAsType(source, R.id.iv_route_src, "field 'mivRouteSrc'", ImageView.class);
    target.mivRouteTar = finder.findRequiredViewAsType(source, R.id.iv_route_tar, "field 'mivRouteTar'", ImageView.class);
    target.mrlTimeCreation = finder.findRequiredView(source, R.id.rl_creationtime, "field 'mrlTimeCreation'");
    target.mtvTimeCreation = finder.findRequiredViewAsType(source, R.id.tv_creationtime, "field 'mtvTimeCreation'", TextView.class);
    target.mrlTimeReceiveByPoint = finder.findRequiredView(source, R.id.rl_receivetime, "field 'mrlTimeReceiveByPoint'");
    target.mtvTimeReceiveByPoint = finder.findRequiredViewAsType(source, R.id.tv_receivetime, "field 'mtvTimeReceiveByPoint'", TextView.class);
    // The cast requires the lv_time view to be a ListViewForScrollView; any other list class makes
    // Finder throw.
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_time, "field 'mListView'", ListViewForScrollView.class);
    // The copy-source and copy-target views are click-only: no target field receives them, so the
    // private field is the only reference this class keeps for unbind.
    view = finder.findRequiredView(source, R.id.tv_copy_source, "method 'onClickCopySource'");
    view2131167048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopySource(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_target, "method 'onClickCopyTarget'");
    view2131167049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyTarget(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local so that the null check and the clearing below act on the
    // same reference.
    T target = this.target;
    // A second call to unbind fails here, because the first call nulled the field at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields means the activity no longer holds the bound views after unbind; code
    // that touches them afterwards gets a NullPointerException.
    target.mtvBillStatus = null;
    target.mtvSrcAddress = null;
    target.mtvSrcNameAndPhone = null;
    target.mtvSrcDistance = null;
    target.mtvTarAddress = null;
    target.mtvTarNameAndPhone = null;
    target.mtvTarDistance = null;
    target.mtvReserve = null;
    target.mtvUnitSrc = null;
    target.mtvUnitTar = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfo = null;
    target.mrlGoodsRemarks = null;
    target.mtvRemarks = null;
    target.mrlTokenInfo = null;
    target.mtvTokenInfo = null;
    target.mrlBoxInfo = null;
    target.mtvBoxInfo = null;
    target.mllGoodsPicUser = null;
    target.mrlGoodsPic = null;
    target.mivGoodsPic = null;
    target.mrlPickupPic = null;
    target.mivPickupPic = null;
    target.mivLockPic1 = null;
    target.mrlLockPic1 = null;
    target.mrlOperation = null;
    target.mbtnOperation = null;
    target.mvProgress = null;
    target.mllCall = null;
    target.mbtnContactSrc = null;
    target.mbtnContactTar = null;
    target.mivRouteSrc = null;
    target.mivRouteTar = null;
    target.mrlTimeCreation = null;
    target.mtvTimeCreation = null;
    target.mrlTimeReceiveByPoint = null;
    target.mtvTimeReceiveByPoint = null;
    target.mListView = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target activity.
    view2131166899.setOnClickListener(null);
    view2131166899 = null;
    view2131165658.setOnClickListener(null);
    view2131165658 = null;
    view2131165717.setOnClickListener(null);
    view2131165717 = null;
    view2131165685.setOnClickListener(null);
    view2131165685 = null;
    view2131165868.setOnClickListener(null);
    view2131165868 = null;
    view2131167048.setOnClickListener(null);
    view2131167048 = null;
    view2131167049.setOnClickListener(null);
    view2131167049 = null;

    // The target is cleared last, after all listeners are detached, so that any later unbind call
    // hits the exception above.
    this.target = null;
  }
}
