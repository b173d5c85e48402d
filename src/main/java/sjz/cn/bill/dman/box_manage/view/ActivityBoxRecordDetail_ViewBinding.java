/*
 * Connects ActivityBoxRecordDetail to its layout. The constructor looks up each view by id and
 * stores it in the activity's package-level fields, and it routes clicks on the recycle point text
 * to lookGpsRecyclePoint. The list view, progress loader and adapter are not set here; the
 * activity creates them itself. unbind reverses all of this and may be called only once.
 */
package sjz.cn.bill.dman.box_manage.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityBoxRecordDetail_ViewBinding<T extends ActivityBoxRecordDetail> implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is null after unbind, which marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * The click source is kept so that unbind can detach its listener.
   */
  private View viewBoxRecyclePoint;

  public ActivityBoxRecordDetail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout, so every view listed here
    // must exist in activity_box_record_detail. The string names the field in that failure.
    target.mvBaseInfo = finder.findRequiredView(source, R.id.ll_package_info, "field 'mvBaseInfo'");
    target.mtvCodeLabel = finder.findRequiredViewAsType(source, R.id.tv_code_label, "field 'mtvCodeLabel'", TextView.class);
    target.mtvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
    target.mllSpecs = finder.findRequiredView(source, R.id.ll_specs, "field 'mllSpecs'");
    target.mtvSpecsLabel = finder.findRequiredViewAsType(source, R.id.tv_specs_label, "field 'mtvSpecsLabel'", TextView.class);
    target.mtvSpecs = finder.findRequiredViewAsType(source, R.id.tv_specs, "field 'mtvSpecs'", TextView.class);
    target.mllStatus = finder.findRequiredView(source, R.id.ll_status, "field 'mllStatus'");
    target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvStatus'", TextView.class);
    target.mllIn = finder.findRequiredView(source, R.id.ll_in, "field 'mllIn'");
    target.mtvIn = finder.findRequiredViewAsType(source, R.id.tv_in, "field 'mtvIn'", TextView.class);
    target.mllInTime = finder.findRequiredView(source, R.id.ll_in_time, "field 'mllInTime'");
    target.mtvInTime = finder.findRequiredViewAsType(source, R.id.tv_in_time, "field 'mtvInTime'", TextView.class);
    target.mllInFrom = finder.findRequiredView(source, R.id.ll_in_from, "field 'mllInFrom'");
    target.mtvInFrom = finder.findRequiredViewAsType(source, R.id.tv_in_from, "field 'mtvInFrom'", TextView.class);
    target.mllOut = finder.findRequiredView(source, R.id.ll_out, "field 'mllOut'");
    target.mtvOut = finder.findRequiredViewAsType(source, R.id.tv_out, "field 'mtvOut'", TextView.class);
    target.mllSrc = finder.findRequiredView(source, R.id.ll_src, "field 'mllSrc'");
    target.mtvSrc = finder.findRequiredViewAsType(source, R.id.tv_src, "field 'mtvSrc'", TextView.class);
    target.mllTar = finder.findRequiredView(source, R.id.ll_tar, "field 'mllTar'");
    target.mtvTar = finder.findRequiredViewAsType(source, R.id.tv_tar, "field 'mtvTar'", TextView.class);
    target.mllOutFrom = finder.findRequiredView(source, R.id.ll_out_from, "field 'mllOutFrom'");
    target.mtvOutFrom = finder.findRequiredViewAsType(source, R.id.tv_out_from, "field 'mtvOutFrom'", TextView.class);
    target.mtvOutFromLabel = finder.findRequiredViewAsType(source, R.id.tv_out_from_label, "field 'mtvOutFromLabel'", TextView.class);
    target.mtvOutLabel = finder.findRequiredViewAsType(source, R.id.tv_out_label, "field 'mtvOutLabel'", TextView.class);
    target.mtvOutTimeLabel = finder.findRequiredViewAsType(source, R.id.tv_out_time_label, "field 'mtvOutTimeLabel'", TextView.class);
    target.mllOutTime = finder.findRequiredView(source, R.id.ll_out_time, "field 'mllOutTime'");
    target.mtvOutTime = finder.findRequiredViewAsType(source, R.id.tv_out_time, "field 'mtvOutTime'", TextView.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mllRemarks = finder.findRequiredView(source, R.id.ll_pack_remarks, "field 'mllRemarks'");
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    // The recycle point row is only stored, and the activity decides its visibility. The clickable
    // view inside it is the one bound next.
    target.mllBoxRecyclePoint = finder.findRequiredView(source, R.id.ll_box_recycle_point, "field 'mllBoxRecyclePoint'");
    viewBoxRecyclePoint = finder.findRequiredView(source, R.id.tv_box_recycle_point, "method 'lookGpsRecyclePoint'");
    // The debouncing listener drops clicks that follow too closely, on top of the activity's own
    // fast-click check.
    viewBoxRecyclePoint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lookGpsRecyclePoint(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the activity holds no view references after unbind, so any later
    // use of these fields in the activity would find null.
    target.mvBaseInfo = null;
    target.mtvCodeLabel = null;
    target.mtvCode = null;
    target.mllSpecs = null;
    target.mtvSpecsLabel = null;
    target.mtvSpecs = null;
    target.mllStatus = null;
    target.mtvStatus = null;
    target.mllIn = null;
    target.mtvIn = null;
    target.mllInTime = null;
    target.mtvInTime = null;
    target.mllInFrom = null;
    target.mtvInFrom = null;
    target.mllOut = null;
    target.mtvOut = null;
    target.mllSrc = null;
    target.mtvSrc = null;
    target.mllTar = null;
    target.mtvTar = null;
    target.mllOutFrom = null;
    target.mtvOutFrom = null;
    target.mtvOutFromLabel = null;
    target.mtvOutLabel = null;
    target.mtvOutTimeLabel = null;
    target.mllOutTime = null;
    target.mtvOutTime = null;
    target.mtvTitle = null;
    target.mllRemarks = null;
    target.mtvRemarks = null;
    target.mvProgress = null;
    target.mllBoxRecyclePoint = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the activity.
    viewBoxRecyclePoint.setOnClickListener(null);
    viewBoxRecyclePoint = null;

    // Clearing target last makes a repeated unbind hit the check above.
    this.target = null;
  }
}
