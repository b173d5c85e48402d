/*
 * Assigns the activity's four annotated view fields by id when constructed and clears them again
 * in unbind; mptr is not among them. The findRequired calls fail with an exception when the source
 * has no view with that id. A second unbind throws because target is already null.
 */
package sjz.cn.bill.dman.postal_service;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityManagePostUser_ViewBinding<T extends ActivityManagePostUser> implements Unbinder {
  protected T target;

  public ActivityManagePostUser_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mtvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mtvPhone'", TextView.class);
    target.mtvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mtvCount'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvName = null;
    target.mtvPhone = null;
    target.mtvCount = null;
    target.mvProgress = null;

    this.target = null;
  }
}
