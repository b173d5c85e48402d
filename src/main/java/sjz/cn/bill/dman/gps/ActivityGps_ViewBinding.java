/*
 * Binds the views of a GPS device detail screen into fields of an ActivityGps and routes clicks on
 * six views to its handler methods. The constructor looks each view up by ID in the source,
 * casting to TextView, Button or RecycleViewForScrollView where the field is typed, and keeps each
 * clickable view in a private field. unbind nulls every target field it set, then detaches those
 * listeners, and may run only once.
 */
package sjz.cn.bill.dman.gps;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RecycleViewForScrollView;

public class ActivityGps_ViewBinding<T extends ActivityGps> implements Unbinder {
  protected T target;

  /**
   * These six fields let unbind reach the clickable views after the target's own fields are
   * nulled.
   */
  private View viewBack;

  private View viewGpsLocation;

  private View viewGpsBill;

  private View viewPickupGps;

  private View viewGpsRecyclePoint;

  private View viewGpsLog;

  /**
   * Any required ID absent from the source makes the lookup fail with an error quoting its
   * description, so the layout must contain all of them.
   */
  public ActivityGps_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mrlContent = finder.findRequiredView(source, R.id.rl_content, "field 'mrlContent'");
    target.mtvGpsNumber = finder.findRequiredViewAsType(source, R.id.tv_gps_number, "field 'mtvGpsNumber'", TextView.class);
    target.mtvGpsOnLine = finder.findRequiredViewAsType(source, R.id.tv_gps_online, "field 'mtvGpsOnLine'", TextView.class);
    target.mtvGpsLastTime = finder.findRequiredViewAsType(source, R.id.tv_gps_last_time, "field 'mtvGpsLastTime'", TextView.class);
    target.mtvGpsLeftPower = finder.findRequiredViewAsType(source, R.id.tv_gps_leftpower, "field 'mtvGpsLeftPower'", TextView.class);
    target.mtvGpsStatus = finder.findRequiredViewAsType(source, R.id.tv_gps_status, "field 'mtvGpsStatus'", TextView.class);
    target.mtvGpsFrenquency = finder.findRequiredViewAsType(source, R.id.tv_gps_frenquency, "field 'mtvGpsFrenquency'", TextView.class);
    target.mtvGpsRegionLevel = finder.findRequiredViewAsType(source, R.id.tv_gps_regionlevel, "field 'mtvGpsRegionLevel'", TextView.class);
    // The description names both the field and the method because this one view is stored on the
    // target and also wired to lookGpsLocation.
    view = finder.findRequiredView(source, R.id.tv_gps_location, "field 'mtvGpsLocation' and method 'lookGpsLocation'");
    target.mtvGpsLocation = finder.castView(view, R.id.tv_gps_location, "field 'mtvGpsLocation'", TextView.class);
    viewGpsLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsLocation(p0);
      }
    });
    target.mtvGpsCurUser = finder.findRequiredViewAsType(source, R.id.tv_gps_curuser, "field 'mtvGpsCurUser'", TextView.class);
    target.mllGpsRecyclePoint = finder.findRequiredView(source, R.id.ll_gps_recycle_point, "field 'mllGpsRecyclePoint'");
    target.mllBillInfo = finder.findRequiredView(source, R.id.ll_bill_info, "field 'mllBillInfo'");
    view = finder.findRequiredView(source, R.id.tv_gps_bill, "field 'mtvGpsBill' and method 'lookGpsBillDetail'");
    target.mtvGpsBill = finder.castView(view, R.id.tv_gps_bill, "field 'mtvGpsBill'", TextView.class);
    viewGpsBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsBillDetail(p0);
      }
    });
    target.mllLabelsInfo = finder.findRequiredView(source, R.id.ll_labels_info, "field 'mllLabelsInfo'");
    target.mRcvLabels = finder.findRequiredViewAsType(source, R.id.rcv_labels, "field 'mRcvLabels'", RecycleViewForScrollView.class);
    // btn_pickup_gps is cast to Button, not TextView, so the view with this ID in the layout must
    // be a Button or the cast fails.
    view = finder.findRequiredView(source, R.id.btn_pickup_gps, "field 'mbtnGpsPickup' and method 'pickupGps'");
    target.mbtnGpsPickup = finder.castView(view, R.id.btn_pickup_gps, "field 'mbtnGpsPickup'", Button.class);
    viewPickupGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickupGps(p0);
      }
    });
    target.mProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mProgress'");
    // tv_gps_log, tv_gps_recycle_point and rl_back have no target field; only their listeners are
    // kept, through the private view fields.
    view = finder.findRequiredView(source, R.id.tv_gps_log, "method 'lookGpsLog'");
    viewGpsLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsLog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gps_recycle_point, "method 'lookGpsRecyclePoint'");
    viewGpsRecyclePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookGpsRecyclePoint(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a double
    // tap on back calls onBack once.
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
    // Clearing target first means a second unbind throws here rather than failing on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the screen object still exists.
    target.mrlContent = null;
    target.mtvGpsNumber = null;
    target.mtvGpsOnLine = null;
    target.mtvGpsLastTime = null;
    target.mtvGpsLeftPower = null;
    target.mtvGpsStatus = null;
    target.mtvGpsFrenquency = null;
    target.mtvGpsRegionLevel = null;
    target.mtvGpsLocation = null;
    target.mtvGpsCurUser = null;
    target.mllGpsRecyclePoint = null;
    target.mllBillInfo = null;
    target.mtvGpsBill = null;
    target.mllLabelsInfo = null;
    target.mRcvLabels = null;
    target.mbtnGpsPickup = null;
    target.mProgress = null;

    // Each listener is an anonymous class holding the target, so it is removed before the view
    // reference is dropped.
    viewGpsLocation.setOnClickListener(null);
    viewGpsLocation = null;
    viewGpsBill.setOnClickListener(null);
    viewGpsBill = null;
    viewPickupGps.setOnClickListener(null);
    viewPickupGps = null;
    viewGpsLog.setOnClickListener(null);
    viewGpsLog = null;
    viewGpsRecyclePoint.setOnClickListener(null);
    viewGpsRecyclePoint = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
