/*
 * Binds a permission-settings row and a divider view of an ActivityPersonalCenter by resource id
 * and fails if either view is missing. unbind clears both fields, drops the target, and throws if
 * it is called a second time.
 */
package sjz.cn.bill.dman.personal_center;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPersonalCenter_ViewBinding<T extends ActivityPersonalCenter> implements Unbinder {
  protected T target;

  public ActivityPersonalCenter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mllPermission = finder.findRequiredView(source, R.id.ll_perimission_set, "field 'mllPermission'");
    target.vDivider3 = finder.findRequiredView(source, R.id.divider3, "field 'vDivider3'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllPermission = null;
    target.vDivider3 = null;

    this.target = null;
  }
}
