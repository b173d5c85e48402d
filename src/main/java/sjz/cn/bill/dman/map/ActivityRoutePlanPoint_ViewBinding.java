/*
 * Assigns seven view fields of an ActivityRoutePlanPoint from layout ids when constructed, and
 * clears them again in unbind, which can succeed only once.
 */
package sjz.cn.bill.dman.map;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityRoutePlanPoint_ViewBinding<T extends ActivityRoutePlanPoint> implements Unbinder {
  protected T target;

  public ActivityRoutePlanPoint_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is not found in source, and the quoted field name appears
    // in that error.
    target.mbtnBack = finder.findRequiredView(source, R.id.btn_back, "field 'mbtnBack'");
    target.mbtnRefresh = finder.findRequiredView(source, R.id.btn_refresh, "field 'mbtnRefresh'");
    target.mbtnGuide = finder.findRequiredView(source, R.id.btn_guide, "field 'mbtnGuide'");
    target.mllContact = finder.findRequiredView(source, R.id.ll_contact_src, "field 'mllContact'");
    // The AsType variant also casts the found view to TextView, and fails if the view is of
    // another type.
    target.mbtnContact = finder.findRequiredViewAsType(source, R.id.btn_contact_src, "field 'mbtnContact'", TextView.class);
    target.mbtnOperation = finder.findRequiredViewAsType(source, R.id.btn_operation, "field 'mbtnOperation'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mbtnBack = null;
    target.mbtnRefresh = null;
    target.mbtnGuide = null;
    target.mllContact = null;
    target.mbtnContact = null;
    target.mbtnOperation = null;
    target.mvProgress = null;

    // Setting the reference to null marks the binding as cleared for the check above.
    this.target = null;
  }
}
