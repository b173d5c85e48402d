/*
 * Connects a FragmentRecoverBox to its inflated layout. The constructor looks up four plain views
 * and writes them into the fragment's fields, then finds seven clickable views and routes each
 * one's clicks to a fragment method. The clickable views are kept in private fields only so unbind
 * can detach their listeners later. Construction needs the layout to exist already, and unbind
 * undoes everything once; a second unbind throws.
 */
package sjz.cn.bill.dman.recover.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class FragmentRecoverBox_ViewBinding<T extends sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox>
    implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so null here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener; this is the same view the fragment also holds as
   * btnTips.
   */
  private View btnShowTipsView;

  private View btnHideTipsView;

  private View llPointPageView;

  private View llRecordView;

  private View btnScanView;

  private View btnBackView;

  private View btnLocateView;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * null field; source is the root that was passed to ButterKnife.bind.
   */
  public FragmentRecoverBox_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mrlLocationPoint = finder.findRequiredViewAsType(source, R.id.rl_location_point, "field 'mrlLocationPoint'", RelativeLayout.class);
    target.mtvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_box_count, "field 'mtvBoxCount'", TextView.class);
    target.mtvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit_predict, "field 'mtvProfit'", TextView.class);
    target.mllTips = finder.findRequiredView(source, R.id.ll_tips, "field 'mllTips'");
    // One view serves two roles: it is written into target.btnTips and also gets the OnClickShow
    // listener, so unbind clears both.
    view = finder.findRequiredView(source, R.id.btn_show_tips, "field 'btnTips' and method 'OnClickShow'");
    target.btnTips = view;
    btnShowTipsView = view;
    // A debouncing listener suppresses a quick second tap, so the fragment method runs once per
    // burst; OnClickShow and OnClickHide take no View, while the others receive the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickShow();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hide_tips, "method 'OnClickHide'");
    btnHideTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickHide();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point_page, "method 'OnClickPointPage'");
    llPointPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickPointPage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record, "method 'OnClickRecord'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickRecord(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'OnClickScan'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickScan(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    // The message and the called method keep the OnClickLoacate spelling, which has to match the
    // fragment's method name exactly.
    view = finder.findRequiredView(source, R.id.btn_locate, "method 'OnClickLoacate'");
    btnLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLoacate(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call nulls this.target at the end, so a second
    // call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlLocationPoint = null;
    target.mtvBoxCount = null;
    target.mtvProfit = null;
    target.mllTips = null;
    target.btnTips = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that capture the fragment.
    btnShowTipsView.setOnClickListener(null);
    btnShowTipsView = null;
    btnHideTipsView.setOnClickListener(null);
    btnHideTipsView = null;
    llPointPageView.setOnClickListener(null);
    llPointPageView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLocateView.setOnClickListener(null);
    btnLocateView = null;

    this.target = null;
  }
}
