/*
 * Fills the detail screen's annotated view fields from source by id, each lookup being required.
 * unbind sets those fields back to null and forgets the target. mptr and mrcv are not assigned
 * here.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPostInnerBoxDetail_ViewBinding<T extends ActivityPostInnerBoxDetail> implements Unbinder {
  protected T target;

  public ActivityPostInnerBoxDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
    target.mtvBoxCode = finder.findRequiredViewAsType(source, R.id.tv_boxcode, "field 'mtvBoxCode'", TextView.class);
    target.mtvBoxSpecs = finder.findRequiredViewAsType(source, R.id.tv_specs, "field 'mtvBoxSpecs'", TextView.class);
    target.mtvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mtvBoxCount'", TextView.class);
    target.mtvBoxStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvBoxStatus'", TextView.class);
    target.mvPg = finder.findRequiredView(source, R.id.pg_list, "field 'mvPg'");
    target.mrlEmpty = finder.findRequiredView(source, R.id.rl_empty, "field 'mrlEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvBoxCode = null;
    target.mtvBoxSpecs = null;
    target.mtvBoxCount = null;
    target.mtvBoxStatus = null;
    target.mvPg = null;
    target.mrlEmpty = null;

    this.target = null;
  }
}
