/*
 * Binds the views and click handlers of ActivityPointLoadSendout and later releases them. The
 * constructor looks up each required view by resource id and assigns it to the matching target
 * field. For the four clickable views it also installs a DebouncingOnClickListener that forwards
 * to the activity's handler. Those four views are kept in fields so unbind can remove their
 * listeners; unbind then nulls every field it set and may run only once.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityPointLoadSendout_ViewBinding<T extends ActivityPointLoadSendout> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View view2131166317;

  private View view2131166316;

  private View view2131166218;

  private View view2131167004;

  public ActivityPointLoadSendout_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // from the layout, and casts the view to the given type.
    target.mPtrSv = finder.findRequiredViewAsType(source, R.id.pr_sv, "field 'mPtrSv'", PullToRefreshScrollView.class);
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvStatus'", TextView.class);
    target.mtvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'mtvIncome'", TextView.class);
    target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'mtvSrcDistance'", TextView.class);
    target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'mtvUnitSrc'", TextView.class);
    target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'mtvTarDistance'", TextView.class);
    target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'mtvUnitTar'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
    target.mtvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddressDetail'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddressDetail'", TextView.class);
    target.tvScanBox = finder.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'tvScanBox'", TextView.class);
    target.mtvBoxSpace = finder.findRequiredViewAsType(source, R.id.tv_box_space, "field 'mtvBoxSpace'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'mListView'", ListView.class);
    // This view is both a field and a click target, so the description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.rl_goods_image_empty, "field 'mllGoodsImageEmpty' and method 'onClickTakeGoodsPic'");
    target.mllGoodsImageEmpty = view;
    view2131166317 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickTakeGoodsPic'");
    // Found as a plain View for the listener, then cast separately to RelativeLayoutFSBoxImage for
    // the field.
    target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
    view2131166316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakeGoodsPic(p0);
      }
    });
    target.mProgressBar = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressBar'");
    target.mtvPersonLoad = finder.findRequiredViewAsType(source, R.id.tv_person_load, "field 'mtvPersonLoad'", TextView.class);
    target.mllOperate = finder.findRequiredView(source, R.id.ll_operate, "field 'mllOperate'");
    // rl_back and tv_operate have no field; only their click listeners are bound.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    view2131166218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operate, "method 'onClickReceiveCourierBox'");
    view2131167004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReceiveCourierBox(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mPtrSv = null;
    target.mtvTime = null;
    target.mtvStatus = null;
    target.mtvIncome = null;
    target.mtvSrcDistance = null;
    target.mtvUnitSrc = null;
    target.mtvTarDistance = null;
    target.mtvUnitTar = null;
    target.mtvSrcAddress = null;
    target.mtvSrcAddressDetail = null;
    target.mtvTarAddress = null;
    target.mtvTarAddressDetail = null;
    target.tvScanBox = null;
    target.mtvBoxSpace = null;
    target.mListView = null;
    target.mllGoodsImageEmpty = null;
    target.mrlGoodsImageContent = null;
    target.mProgressBar = null;
    target.mtvPersonLoad = null;
    target.mllOperate = null;

    // Removing the listeners stops the views from calling into the activity.
    view2131166317.setOnClickListener(null);
    view2131166317 = null;
    view2131166316.setOnClickListener(null);
    view2131166316 = null;
    view2131166218.setOnClickListener(null);
    view2131166218 = null;
    view2131167004.setOnClickListener(null);
    view2131167004 = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
