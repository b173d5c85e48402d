/*
 * Assigns ActivityPackInfo's view fields from the layout by id and clears them again on unbind.
 * The constructor finds each id through the Finder, within the object passed as source. unbind
 * nulls the same fields in the same order. mptr and mrcv are not bound here; the activity looks
 * them up itself.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPackInfo_ViewBinding<T extends ActivityPackInfo> implements Unbinder {
  /**
   * Null once unbind has run; a second unbind call then throws.
   */
  protected T target;

  public ActivityPackInfo_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail when the id is missing or the view has a
    // different type; the quoted text names the field in that error.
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
    target.mllOutFrom = finder.findRequiredView(source, R.id.ll_out_from, "field 'mllOutFrom'");
    target.mtvOutFrom = finder.findRequiredViewAsType(source, R.id.tv_out_from, "field 'mtvOutFrom'", TextView.class);
    target.mllOutTime = finder.findRequiredView(source, R.id.ll_out_time, "field 'mllOutTime'");
    target.mtvOutTime = finder.findRequiredViewAsType(source, R.id.tv_out_time, "field 'mtvOutTime'", TextView.class);
    target.mllCount = finder.findRequiredView(source, R.id.ll_count, "field 'mllCount'");
    // Must be a LinearLayout because ActivityPackInfo adds the count views to it and casts their
    // layout params to LinearLayout.LayoutParams.
    target.mllCountContent = finder.findRequiredViewAsType(source, R.id.ll_count_content, "field 'mllCountContent'", LinearLayout.class);
    target.mbtnUnpack = finder.findRequiredViewAsType(source, R.id.btn_unpack, "field 'mbtnUnpack'", Button.class);
    // The activity hides this container when a box is not a pack (boxType other than 0).
    target.mvlist = finder.findRequiredView(source, R.id.ll_package_list, "field 'mvlist'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    // The progress view that the activity hands to TaskHttpPost during a first load or an unpack.
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the views.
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
    target.mllOutFrom = null;
    target.mtvOutFrom = null;
    target.mllOutTime = null;
    target.mtvOutTime = null;
    target.mllCount = null;
    target.mllCountContent = null;
    target.mbtnUnpack = null;
    target.mvlist = null;
    target.mtvTitle = null;
    target.mvProgress = null;

    // Marks the binding as cleared so that a repeat call reaches the check above.
    this.target = null;
  }
}
