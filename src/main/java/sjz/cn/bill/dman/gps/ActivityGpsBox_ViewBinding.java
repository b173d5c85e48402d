/*
 * Binds the views of a box-detail screen into fields of an ActivityGpsBox and routes clicks on
 * four views to its handler methods. The constructor looks each view up by ID in the source,
 * casting where a typed field is needed, and keeps each clickable view in a private field so
 * unbind can detach its listener later. unbind then nulls every field it set on the target and
 * clears those listeners, after which the binding cannot be used again.
 */
package sjz.cn.bill.dman.gps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RecycleViewForScrollView;

public class ActivityGpsBox_ViewBinding<T extends ActivityGpsBox> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewBoxRecyclePoint;

  private View viewBoxLog;

  private View viewGpsBill;

  /**
   * Each findRequiredView call fails with an error quoting its description text when the ID is
   * missing from the source, so every listed view must exist in the layout before this runs.
   */
  public ActivityGpsBox_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mtvBoxNumber = finder.findRequiredViewAsType(source, R.id.tv_box_number, "field 'mtvBoxNumber'", TextView.class);
    target.mtvBoxSpecs = finder.findRequiredViewAsType(source, R.id.tv_box_specs, "field 'mtvBoxSpecs'", TextView.class);
    target.mtvBoxStatus = finder.findRequiredViewAsType(source, R.id.tv_box_status, "field 'mtvBoxStatus'", TextView.class);
    target.mtvBoxCurUser = finder.findRequiredViewAsType(source, R.id.tv_box_curuser, "field 'mtvBoxCurUser'", TextView.class);
    target.mllBoxRecyclePoint = finder.findRequiredView(source, R.id.ll_box_recycle_point, "field 'mllBoxRecyclePoint'");
    target.mllBillInfo = finder.findRequiredView(source, R.id.ll_bill_info, "field 'mllBillInfo'");
    // tv_gps_bill is both stored as a TextView field and made clickable, so it is looked up once
    // and then cast rather than found twice.
    view = finder.findRequiredView(source, R.id.tv_gps_bill, "field 'mtvGpsBill' and method 'lookGpsBillDetail'");
    target.mtvGpsBill = finder.castView(view, R.id.tv_gps_bill, "field 'mtvGpsBill'", TextView.class);
    viewGpsBill = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls lookGpsBillDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsBillDetail(p0);
      }
    });
    target.mllLabelsInfo = finder.findRequiredView(source, R.id.ll_labels_info, "field 'mllLabelsInfo'");
    target.mRcvLabels = finder.findRequiredViewAsType(source, R.id.rcv_labels, "field 'mRcvLabels'", RecycleViewForScrollView.class);
    target.mProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.tv_box_log, "method 'lookBoxLog'");
    viewBoxLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookBoxLog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_box_recycle_point, "method 'lookGpsRecyclePoint'");
    viewBoxRecyclePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsRecyclePoint(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind fail here instead of on the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvBoxNumber = null;
    target.mtvBoxSpecs = null;
    target.mtvBoxStatus = null;
    target.mtvBoxCurUser = null;
    target.mllBoxRecyclePoint = null;
    target.mllBillInfo = null;
    target.mtvGpsBill = null;
    target.mllLabelsInfo = null;
    target.mRcvLabels = null;
    target.mProgress = null;

    // Removing the listeners drops the anonymous callbacks, which hold the target, so the views no
    // longer keep the screen reachable.
    viewGpsBill.setOnClickListener(null);
    viewGpsBill = null;
    viewBoxLog.setOnClickListener(null);
    viewBoxLog = null;
    viewBoxRecyclePoint.setOnClickListener(null);
    viewBoxRecyclePoint = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
