/*
 * Connects ActivityPointLoadIntoBox's views and click handlers to the layout and later undoes it.
 * The constructor finds each required view by id and assigns it to the activity's field. For
 * clickable views it also installs a debouncing listener that calls the matching activity method,
 * and keeps the view in a private field. unbind nulls the activity's fields, removes those
 * listeners and clears target, so a second unbind throws IllegalStateException.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityPointLoadIntoBox_ViewBinding<T extends ActivityPointLoadIntoBox> implements Unbinder {
  protected T target;

  /**
   * Private references to the clickable views so unbind can remove their listeners after the
   * activity's fields are nulled; rl_back has only this reference.
   */
  private View viewTkContent;

  private View viewScanBox;

  private View viewNewBox;

  private View viewGoodsImageEmpty;

  private View viewGoodsImageContent;

  private View viewFinish;

  private View viewBack;

  public ActivityPointLoadIntoBox_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with this description when the id is absent from the layout, or for
    // the AsType form when the view has a different type.
    target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
    view = finder.findRequiredView(source, R.id.ll_tk, "field 'mllTkContent' and method 'onClickTKDetail'");
    target.mllTkContent = view;
    viewTkContent = view;
    // DebouncingOnClickListener ignores repeat taps until it re-enables itself on a later
    // main-thread pass, so a double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTKDetail(v);
      }
    });
    target.mivGoodsPic = finder.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mivGoodsPic'", ImageView.class);
    target.mtvTkCode = finder.findRequiredViewAsType(source, R.id.tv_token_zipcode, "field 'mtvTkCode'", TextView.class);
    target.mtvGoodsType = finder.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'mtvGoodsType'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_scan_box, "field 'mrlScanBox' and method 'onClickScanBox'");
    target.mrlScanBox = view;
    viewScanBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickScanBox takes no View, so the clicked view is not passed on.
        target.onClickScanBox();
      }
    });
    target.tvScanBox = finder.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'tvScanBox'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", ListView.class);
    view = finder.findRequiredView(source, R.id.ll_new_box, "field 'mllNewBox' and method 'onClickNewBox'");
    target.mllNewBox = view;
    viewNewBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewBox(v);
      }
    });
    target.tvPhotoExample = finder.findRequiredView(source, R.id.tv_photo_example, "field 'tvPhotoExample'");
    view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
    target.mllGoodsImageEmpty = view;
    viewGoodsImageEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakeGoodsPic(v);
      }
    });
    // The image content view gets the same handler as the empty placeholder, so tapping an
    // existing photo retakes it.
    view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
    // castView checks that the found view is a RelativeLayoutFSBoxImage before assigning it.
    target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
    viewGoodsImageContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakeGoodsPic(v);
      }
    });
    target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
    // The back view fills no activity field; only its listener is wired, calling onClickBack.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrSv = null;
    target.mllTkContent = null;
    target.mivGoodsPic = null;
    target.mtvTkCode = null;
    target.mtvGoodsType = null;
    target.mrlScanBox = null;
    target.tvScanBox = null;
    target.mListView = null;
    target.mllNewBox = null;
    target.tvPhotoExample = null;
    target.mllGoodsImageEmpty = null;
    target.mrlGoodsImageContent = null;
    target.mProgressBar = null;
    target.mbtnFinish = null;

    // Each listener is removed and its reference dropped so the views no longer call into the
    // activity.
    viewTkContent.setOnClickListener(null);
    viewTkContent = null;
    viewScanBox.setOnClickListener(null);
    viewScanBox = null;
    viewNewBox.setOnClickListener(null);
    viewNewBox = null;
    viewGoodsImageEmpty.setOnClickListener(null);
    viewGoodsImageEmpty = null;
    viewGoodsImageContent.setOnClickListener(null);
    viewGoodsImageContent = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
