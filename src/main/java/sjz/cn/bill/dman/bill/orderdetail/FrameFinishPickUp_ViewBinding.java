/*
 * Binds views found in a layout source to the fields of a FrameFinishPickUp target, routes their
 * clicks to the target's handler methods, and later undoes that binding. The constructor looks up
 * each view by resource id through the Finder and stores it in a target field. For each clickable
 * view, it attaches a DebouncingOnClickListener that forwards to a target method, and it keeps its
 * own reference to that view. unbind may run only once after construction: it nulls the target's
 * fields, detaches every listener through the kept references, and clears target so a second call
 * throws.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class FrameFinishPickUp_ViewBinding<T extends FrameFinishPickUp> implements Unbinder {
  /**
   * Holds the bound screen until unbind; a null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each private View field keeps a clicked view so unbind can remove its listener; several of
   * these views, such as iv_goods_pic or rl_back, have no field on the target at all.
   */
  private View viewGoodsPic;

  private View viewTakeGoodsPhoto;

  private View viewScan;

  private View viewClearScan;

  private View viewTakeLockPic1;

  private View viewTakeLockPic2;

  private View viewFinish;

  private View viewIvGoodsPic;

  private View viewIvLockPic1;

  private View viewIvLockPic2;

  private View viewEditGoods;

  private View viewBack;

  /**
   * Each required lookup fails with an exception if its id is absent from source, and the quoted
   * description names the field or method in that failure message, so the layout must contain
   * every id listed here.
   */
  public FrameFinishPickUp_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view really is a TextView before storing it.
    View view = finder.findRequiredView(source, R.id.tv_goods_pic, "field 'mtvGoodsPic' and method 'onClickGoodsPic'");
    target.mtvGoodsPic = finder.castView(view, R.id.tv_goods_pic, "field 'mtvGoodsPic'", TextView.class);
    viewGoodsPic = view;
    // The debouncing listener suppresses rapid repeat taps, so the handler does not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodsPic(p0);
      }
    });
    target.mtvGoodsRemarks = finder.findRequiredViewAsType(source, R.id.tv_goods_remarks, "field 'mtvGoodsRemarks'", TextView.class);
    // Both rl_btn_photo and iv_goods_pic (bound further down) call onClickTakeGoodsPic; the lock
    // buttons and lock images share handlers in the same way.
    view = finder.findRequiredView(source, R.id.rl_btn_photo, "field 'mrlTakePhotoGoods' and method 'onClickTakeGoodsPic'");
    target.mrlTakePhotoGoods = view;
    viewTakeGoodsPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    // Views bound as plain View with no listener are only nulled by unbind and need no kept
    // reference here.
    target.mivClear = finder.findRequiredView(source, R.id.iv_btn_clear, "field 'mivClear'");
    target.mllScan = finder.findRequiredView(source, R.id.ll_scan, "field 'mllScan'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mivScan' and method 'onClickScan'");
    target.mivScan = view;
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mivClearScan' and method 'onClickClear'");
    target.mivClearScan = view;
    viewClearScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear(p0);
      }
    });
    target.mtvBoxCode = finder.findRequiredViewAsType(source, R.id.tv_box_code, "field 'mtvBoxCode'", TextView.class);
    // The two lock-photo buttons are bound separately, each with its own handler, and each is
    // followed by its own clear icon.
    view = finder.findRequiredView(source, R.id.rl_btn_lock_1, "field 'mrlTakeLockPic1' and method 'onClickTakeLockPic1'");
    target.mrlTakeLockPic1 = view;
    viewTakeLockPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic1(p0);
      }
    });
    target.mivClear2 = finder.findRequiredView(source, R.id.iv_btn_clear_2, "field 'mivClear2'");
    view = finder.findRequiredView(source, R.id.rl_btn_lock_2, "field 'mrlTakeLockPic2' and method 'onClickTakeLockPic2'");
    target.mrlTakeLockPic2 = view;
    viewTakeLockPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic2(p0);
      }
    });
    target.mivClear3 = finder.findRequiredView(source, R.id.iv_btn_clear_3, "field 'mivClear3'");
    target.mllLock = finder.findRequiredView(source, R.id.ll_lock, "field 'mllLock'");
    target.mProgressBar = finder.findRequiredView(source, R.id.progress_load_page, "field 'mProgressBar'");
    target.mllGoodsPic = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPic'");
    target.mllGoodsRemarks = finder.findRequiredView(source, R.id.ll_goods_remarks, "field 'mllGoodsRemarks'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
    // mbtnFinish is typed as a TextView, so a btn_finish element of another view type fails the
    // cast instead of binding.
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    // This view is bound only for its click, so viewIvGoodsPic is the only reference to it and
    // must be kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "method 'onClickTakeGoodsPic'");
    viewIvGoodsPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "method 'onClickTakeLockPic1'");
    viewIvLockPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lock_pic_2, "method 'onClickTakeLockPic2'");
    viewIvLockPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_goods, "method 'onClickEditGoodsInfo'");
    viewEditGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditGoodsInfo(p0);
      }
    });
    // The back control forwards to onClickBack and, like the others, is kept so its listener can
    // be detached.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the target was released, stops here instead of
    // dereferencing null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvBillCode = null;
    target.mtvGoodsInfo = null;
    target.mtvGoodsPic = null;
    target.mtvGoodsRemarks = null;
    target.mrlTakePhotoGoods = null;
    target.mivClear = null;
    target.mllScan = null;
    target.mivScan = null;
    target.mivClearScan = null;
    target.mtvBoxCode = null;
    target.mrlTakeLockPic1 = null;
    target.mivClear2 = null;
    target.mrlTakeLockPic2 = null;
    target.mivClear3 = null;
    target.mllLock = null;
    target.mProgressBar = null;
    target.mllGoodsPic = null;
    target.mllGoodsRemarks = null;
    target.mbtnFinish = null;

    // Every anonymous listener captures target, so removing the listeners breaks the links from
    // the views back to the screen.
    viewGoodsPic.setOnClickListener(null);
    viewGoodsPic = null;
    viewTakeGoodsPhoto.setOnClickListener(null);
    viewTakeGoodsPhoto = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewClearScan.setOnClickListener(null);
    viewClearScan = null;
    viewTakeLockPic1.setOnClickListener(null);
    viewTakeLockPic1 = null;
    viewTakeLockPic2.setOnClickListener(null);
    viewTakeLockPic2 = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewIvGoodsPic.setOnClickListener(null);
    viewIvGoodsPic = null;
    viewIvLockPic1.setOnClickListener(null);
    viewIvLockPic1 = null;
    viewIvLockPic2.setOnClickListener(null);
    viewIvLockPic2 = null;
    viewEditGoods.setOnClickListener(null);
    viewEditGoods = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Cleared last so the guard above trips on any repeated unbind.
    this.target = null;
  }
}
