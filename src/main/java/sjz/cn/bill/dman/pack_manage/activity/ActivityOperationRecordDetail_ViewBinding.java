/*
 * Fills the view fields of an ActivityOperationRecordDetail from its layout and clears them on
 * unbind. Each field is looked up by resource id in source, with the text fields cast to TextView,
 * and assigned straight onto the target. unbind nulls those same fields and then the target
 * reference, so a binding can be released only once.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityOperationRecordDetail_ViewBinding<T extends ActivityOperationRecordDetail> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the binding is already
   * released.
   */
  protected T target;

  /**
   * All lookups are required, so if the layout lacks any of these ids the library fails here
   * rather than leaving a field null. The activity uses mvPg, the header views and the label views
   * during its first query, so they must be set before that query runs.
   */
  public ActivityOperationRecordDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
    target.mrlHeader = finder.findRequiredView(source, R.id.ll_header, "field 'mrlHeader'");
    target.mtvUserLabel = finder.findRequiredViewAsType(source, R.id.tv_user_label, "field 'mtvUserLabel'", TextView.class);
    target.mtvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'mtvUser'", TextView.class);
    target.mtvTimeLabel = finder.findRequiredViewAsType(source, R.id.tv_time_label, "field 'mtvTimeLabel'", TextView.class);
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mllRemarks = finder.findRequiredView(source, R.id.ll_remarks, "field 'mllRemarks'");
    target.mtvRemarksLabel = finder.findRequiredViewAsType(source, R.id.tv_remarks_label, "field 'mtvRemarksLabel'", TextView.class);
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mllSrc = finder.findRequiredView(source, R.id.ll_src, "field 'mllSrc'");
    target.mtvSrcLabel = finder.findRequiredViewAsType(source, R.id.tv_src_label, "field 'mtvSrcLabel'", TextView.class);
    target.mtvSrc = finder.findRequiredViewAsType(source, R.id.tv_src, "field 'mtvSrc'", TextView.class);
    target.mllSpecs = finder.findRequiredView(source, R.id.ll_specs, "field 'mllSpecs'");
    target.mtvSpecs = finder.findRequiredViewAsType(source, R.id.tv_specs, "field 'mtvSpecs'", TextView.class);
    target.mtvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mtvTitle = null;
    target.mrlHeader = null;
    target.mtvUserLabel = null;
    target.mtvUser = null;
    target.mtvTimeLabel = null;
    target.mtvTime = null;
    target.mllRemarks = null;
    target.mtvRemarksLabel = null;
    target.mtvRemarks = null;
    target.mllSrc = null;
    target.mtvSrcLabel = null;
    target.mtvSrc = null;
    target.mllSpecs = null;
    target.mtvSpecs = null;
    target.mtvCode = null;

    this.target = null;
  }
}
