/*
 * Fills two views of ActivityPersonalCenterNew by id on construction and nulls them on unbind; a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPersonalCenterNew_ViewBinding<T extends ActivityPersonalCenterNew> implements Unbinder {
  protected T target;

  public ActivityPersonalCenterNew_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    target.mllPermission = finder.findRequiredView(source, R.id.ll_perimission_set, "field 'mllPermission'");
    target.vDivider3 = finder.findRequiredView(source, R.id.divider3, "field 'vDivider3'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllPermission = null;
    target.vDivider3 = null;

    this.target = null;
  }
}
