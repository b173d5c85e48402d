/*
 * Connects the views of an ActivityPickUpFinishNew layout to that activity's fields and routes
 * their clicks to its handler methods, then undoes all of it in unbind. The constructor looks each
 * view up by id through the Finder, stores it in the target's field, and for clickable views
 * attaches a DebouncingOnClickListener that forwards the clicked view to the matching target
 * method. Every view that gets a listener is also kept in one of this object's own fields, so
 * unbind can detach the listener later. unbind nulls the target's fields, removes the listeners
 * and drops the target, so it may run only once per binding.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityPickUpFinishNew_ViewBinding<T extends ActivityPickUpFinishNew> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  /**
   * These view fields are read only by unbind, to remove the listeners attached in the
   * constructor.
   */
  private View view2131167368;

  private View view2131166451;

  private View view2131166450;

  private View view2131165739;

  private View view2131165288;

  private View view2131166939;

  private View view2131167112;

  private View view2131166318;

  public ActivityPickUpFinishNew_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description is
    // used to build the error text, so it names both the field and the handler.
    view = finder.findRequiredView(source, R.id.tv_photo_example, "field 'tvPhotoExample' and method 'onClickLookPhotoExample'");
    target.tvPhotoExample = view;
    view2131167368 = view;
    // The debouncing listener drops a click that follows another one too quickly, so a fast double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLookPhotoExample(p0);
      }
    });
    // The empty placeholder and the filled image area both call onClickTakeGoodsPic, so the photo
    // can be taken first and retaken later from the same handler.
    view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
    target.mllGoodsImageEmpty = view;
    view2131166451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
    // castView checks that the view really is a RelativeLayoutFSBoxImage and fails with the field
    // name if it is not.
    target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
    view2131166450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    // Display-only views get no listener, so they are not kept here and unbind only needs to null
    // them on the target.
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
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
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", GridView.class);
    target.mProgressBar = finder.findRequiredView(source, R.id.progress_load_page, "field 'mProgressBar'");
    // This view has a click handler but no target field, so only the local reference is kept, for
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_box_explain, "method 'onClickLookBoxExp'");
    view2131166939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLookBoxExp(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_goods, "method 'onClickEditGoodsInfo'");
    view2131167112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditGoodsInfo(p0);
      }
    });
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
    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhotoExample = null;
    target.mllGoodsImageEmpty = null;
    target.mrlGoodsImageContent = null;
    target.mtvBillCode = null;
    target.mtvGoodsInfo = null;
    target.mivScan = null;
    target.mtvBoxCode = null;
    target.mbtnFinish = null;
    target.mListView = null;
    target.mProgressBar = null;

    // Each anonymous listener holds the final target, so detaching it stops the views from keeping
    // the activity reachable.
    view2131167368.setOnClickListener(null);
    view2131167368 = null;
    view2131166451.setOnClickListener(null);
    view2131166451 = null;
    view2131166450.setOnClickListener(null);
    view2131166450 = null;
    view2131165739.setOnClickListener(null);
    view2131165739 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;
    view2131166939.setOnClickListener(null);
    view2131166939 = null;
    view2131167112.setOnClickListener(null);
    view2131167112 = null;
    view2131166318.setOnClickListener(null);
    view2131166318 = null;

    this.target = null;
  }
}
