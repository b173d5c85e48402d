/*
 * Fills eight view fields of `ActivityAuthorizationList` from the layout when constructed and
 * nulls them in `unbind`. Some fields are bound as typed views and others as plain `View`.
 */
package sjz.cn.bill.dman.authorization.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityAuthorizationList_ViewBinding<T extends ActivityAuthorizationList> implements Unbinder {
  /**
   * Kept for `unbind`; it is null once the bindings are cleared.
   */
  protected T target;

  /**
   * Every id is required, so a layout lacking one of them makes construction fail. The three
   * plain-`View` fields are bound without a type check.
   */
  public ActivityAuthorizationList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mivRight'", ImageView.class);
    target.mivSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'mivSelect'", ImageView.class);
    target.mtvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mtvCount'", TextView.class);
    target.mbtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mbtnOk'", TextView.class);
    target.mllOperation = finder.findRequiredView(source, R.id.ll_operation, "field 'mllOperation'");
    target.mrlBar = finder.findRequiredView(source, R.id.rl_bar, "field 'mrlBar'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
  }

  /**
   * Releases all eight view references held by the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since `target` is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mivRight = null;
    target.mivSelect = null;
    target.mtvCount = null;
    target.mbtnOk = null;
    target.mllOperation = null;
    target.mrlBar = null;
    target.mtvTitle = null;

    this.target = null;
  }
}
