/*
 * Binds ActivityPackManage's single annotated field, mvPg, to the view with id v_pg, and clears it
 * again on unbind.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPackManage_ViewBinding<T extends ActivityPackManage> implements Unbinder {
  protected T target;

  public ActivityPackManage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;

    this.target = null;
  }
}
