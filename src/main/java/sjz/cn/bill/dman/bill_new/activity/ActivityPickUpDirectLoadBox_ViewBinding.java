/*
 * Connects the direct pickup and box-loading screen's layout to fields of the target activity and
 * sends taps on seven views to its handlers. The constructor finds each view by id through the
 * Finder, casting it where the field needs a TextView, ImageView or PullToRefreshScrollView, and
 * keeps each clickable view in a private field. unbind nulls the target's fields, detaches those
 * listeners and drops the target, so it must follow construction and can run only once.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;

/**
 * T is bounded by the activity, so the binding can set its view fields and invoke its click
 * handlers without reflection.
 */
public class ActivityPickUpDirectLoadBox_ViewBinding<T extends ActivityPickUpDirectLoadBox> implements Unbinder {
  /**
   * This field stays non-null until unbind, which uses null as the already-cleared signal.
   */
  protected T target;

  /**
   * These private fields keep the clickable views so that unbind can remove their listeners; the
   * target never reads them.
   */
  private View view2131167166;

  private View view2131165739;

  private View view2131166351;

  private View view2131165288;

  private View view2131165658;

  private View view2131165685;

  private View view2131166318;

  /**
   * Lookups are required, so a missing id or a failed cast makes Finder throw midway, leaving only
   * the earlier fields set on the target.
   */
  public ActivityPickUpDirectLoadBox_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The pull-to-refresh scroll view must be a PullToRefreshScrollView, or the cast fails.
    target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    // The goods picture text view is both a field and the trigger for onClickGoodsPic.
    view = finder.findRequiredView(source, R.id.tv_goods_pic, "field 'mtvGoodsPic' and method 'onClickGoodsPic'");
    target.mtvGoodsPic = finder.castView(view, R.id.tv_goods_pic, "field 'mtvGoodsPic'", TextView.class);
    view2131167166 = view;
    // Debouncing drops repeated clicks until the main thread re-enables them, so a quick double
    // tap opens the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodsPic(p0);
      }
    });
    target.mtvGoodsRemarks = finder.findRequiredViewAsType(source, R.id.tv_goods_remarks, "field 'mtvGoodsRemarks'", TextView.class);
    target.mtvTokenCode = finder.findRequiredViewAsType(source, R.id.tv_tk_code, "field 'mtvTokenCode'", TextView.class);
    target.mivClear = finder.findRequiredView(source, R.id.iv_btn_clear, "field 'mivClear'");
    target.mllScan = finder.findRequiredView(source, R.id.ll_scan, "field 'mllScan'");
    // The scan view is stored uncast as a View, then wired to onClickScan.
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mivScan' and method 'onClickScan'");
    target.mivScan = view;
    view2131165739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan(p0);
      }
    });
    target.mtvBoxCode = finder.findRequiredViewAsType(source, R.id.tv_box_code, "field 'mtvBoxCode'", TextView.class);
    // Both the lock container and the first lock image call onClickTakeLockPic1, so a tap on
    // either starts the same handler.
    view = finder.findRequiredView(source, R.id.rl_btn_lock_1, "field 'mrlTakeLockPic1' and method 'onClickTakeLockPic1'");
    target.mrlTakeLockPic1 = view;
    view2131166351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic1(p0);
      }
    });
    target.mivClear2 = finder.findRequiredView(source, R.id.iv_btn_clear_2, "field 'mivClear2'");
    target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");
    target.mllGoodsPic = finder.findRequiredView(source, R.id.ll_goods_pic, "field 'mllGoodsPic'");
    target.mllGoodsRemarks = finder.findRequiredView(source, R.id.ll_goods_remarks, "field 'mllGoodsRemarks'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    // The iv_goods_pic view fills mivPhoto, and its clicks go to onClickPickupPic rather than
    // onClickGoodsPic.
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'mivPhoto' and method 'onClickPickupPic'");
    target.mivPhoto = finder.castView(view, R.id.iv_goods_pic, "field 'mivPhoto'", ImageView.class);
    view2131165658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lock_pic_1, "field 'mivLock1' and method 'onClickTakeLockPic1'");
    target.mivLock1 = finder.castView(view, R.id.iv_lock_pic_1, "field 'mivLock1'", ImageView.class);
    view2131165685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeLockPic1(p0);
      }
    });
    target.mllLock = finder.findRequiredView(source, R.id.rl_lock, "field 'mllLock'");
    // The back row is click-only: it has no target field, so the private field is its only
    // reference here.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    view2131166318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read once into a local so that the check and the clearing use the same
    // reference.
    T target = this.target;
    // Calling unbind again throws, because the target field was nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor assigned is nulled, so the activity stops holding the view tree
    // once it is unbound.
    target.mPtrSv = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfo = null;
    target.mtvGoodsPic = null;
    target.mtvGoodsRemarks = null;
    target.mtvTokenCode = null;
    target.mivClear = null;
    target.mllScan = null;
    target.mivScan = null;
    target.mtvBoxCode = null;
    target.mrlTakeLockPic1 = null;
    target.mivClear2 = null;
    target.mProgressBar = null;
    target.mllGoodsPic = null;
    target.mllGoodsRemarks = null;
    target.mbtnFinish = null;
    target.mivPhoto = null;
    target.mivLock1 = null;
    target.mllLock = null;

    // Each listener captures the target activity, so removing the listeners breaks the link from
    // the views back to it.
    view2131167166.setOnClickListener(null);
    view2131167166 = null;
    view2131165739.setOnClickListener(null);
    view2131165739 = null;
    view2131166351.setOnClickListener(null);
    view2131166351 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;
    view2131165658.setOnClickListener(null);
    view2131165658 = null;
    view2131165685.setOnClickListener(null);
    view2131165685 = null;
    view2131166318.setOnClickListener(null);
    view2131166318 = null;

    // The target is nulled last, which turns any later unbind call into the exception above.
    this.target = null;
  }
}
