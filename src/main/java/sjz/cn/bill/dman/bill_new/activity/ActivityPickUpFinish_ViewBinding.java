/*
 * Fills ActivityPickUpFinish's view fields and click handlers by resource id through a ButterKnife
 * Finder, and releases them in unbind. The constructor looks up each required view, casts some to
 * a concrete type, and wraps each click handler in a DebouncingOnClickListener that forwards to a
 * method on the activity. It keeps its own reference to every clickable view so unbind can detach
 * the listeners. unbind nulls the activity's fields and listeners and may be called once; a second
 * call throws.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityPickUpFinish_ViewBinding<T extends ActivityPickUpFinish> implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each private view field exists only so unbind can remove that view's click listener.
   */
  private View viewPhotoExample;

  private View viewGoodsImageEmpty;

  private View viewGoodsImageContent;

  private View viewScan;

  private View viewFinish;

  private View viewEditGoods;

  private View viewScanExpCode;

  private View viewBack;

  public ActivityPickUpFinish_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener.
    View view;
    // A required lookup fails with the quoted description if the id is missing from the source.
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_photo_example, "field 'tvPhotoExample' and method 'onClickLookPhotoExample'");
    target.tvPhotoExample = view;
    viewPhotoExample = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to
    // onClickLookPhotoExample.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLookPhotoExample(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
    target.mllGoodsImageEmpty = view;
    viewGoodsImageEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakeGoodsPic(v);
      }
    });
    // The empty and the filled goods-image areas both route to onClickTakeGoodsPic, so the photo
    // can be taken or retaken from either state.
    view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
    // castView checks the found view against RelativeLayoutFSBoxImage so the field gets that type.
    target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
    viewGoodsImageContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakeGoodsPic(v);
      }
    });
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvBusinessType = finder.findRequiredViewAsType(source, R.id.tv_business_type, "field 'mtvBusinessType'", TextView.class);
    target.mtvGoodsLabel = finder.findRequiredViewAsType(source, R.id.tv_goods_label, "field 'mtvGoodsLabel'", TextView.class);
    target.mtvGoodsInfo = finder.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mtvGoodsInfo'", TextView.class);
    target.mrlGoodsRemarks = finder.findRequiredView(source, R.id.rl_goods_remarks, "field 'mrlGoodsRemarks'");
    target.mtvTkBoxLabel = finder.findRequiredViewAsType(source, R.id.tv_tk_box_label, "field 'mtvTkBoxLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mivScan' and method 'onClickScan'");
    target.mivScan = view;
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan(v);
      }
    });
    target.mtvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mbtnFinish' and method 'onClickFinish'");
    target.mbtnFinish = finder.castView(view, R.id.btn_finish, "field 'mbtnFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_goods, "field 'mtvEditGoods' and method 'onClickEditGoodsInfo'");
    target.mtvEditGoods = finder.castView(view, R.id.tv_edit_goods, "field 'mtvEditGoods'", TextView.class);
    viewEditGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditGoodsInfo(v);
      }
    });
    target.mtvGoodsRemarks = finder.findRequiredViewAsType(source, R.id.tv_goods_remarks, "field 'mtvGoodsRemarks'", TextView.class);
    target.mProgressBar = finder.findRequiredView(source, R.id.progress_load_page, "field 'mProgressBar'");
    target.mllExpCode = finder.findRequiredView(source, R.id.ll_exp_code, "field 'mllExpCode'");
    target.metExpCode = finder.findRequiredViewAsType(source, R.id.et_exp_code, "field 'metExpCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_scan_exp, "field 'mivScanExpCode' and method 'onClickScanExpCode'");
    target.mivScanExpCode = view;
    viewScanExpCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScanExpCode(v);
      }
    });
    // The back area gets only a click listener; the activity has no field for it.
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity's fields releases its references to the views.
    target.mtvTitle = null;
    target.mtvTarAddress = null;
    target.mtvTarAddressDetail = null;
    target.tvPhotoExample = null;
    target.mllGoodsImageEmpty = null;
    target.mrlGoodsImageContent = null;
    target.mtvBillCode = null;
    target.mtvBusinessType = null;
    target.mtvGoodsLabel = null;
    target.mtvGoodsInfo = null;
    target.mrlGoodsRemarks = null;
    target.mtvTkBoxLabel = null;
    target.mivScan = null;
    target.mtvCode = null;
    target.mbtnFinish = null;
    target.mtvEditGoods = null;
    target.mtvGoodsRemarks = null;
    target.mProgressBar = null;
    target.mllExpCode = null;
    target.metExpCode = null;
    target.mivScanExpCode = null;

    // Each listener is removed through the view saved in the constructor, so all eight saved views
    // must be non-null here.
    viewPhotoExample.setOnClickListener(null);
    viewPhotoExample = null;
    viewGoodsImageEmpty.setOnClickListener(null);
    viewGoodsImageEmpty = null;
    viewGoodsImageContent.setOnClickListener(null);
    viewGoodsImageContent = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewEditGoods.setOnClickListener(null);
    viewEditGoods = null;
    viewScanExpCode.setOnClickListener(null);
    viewScanExpCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
