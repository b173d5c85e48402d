/*
 * Assigns the activity's `@BindView` fields from the inflated layout in the constructor, and
 * clears them again in `unbind`. `mptr` and `mrcv` are not included because the activity looks
 * those up itself.
 */
package sjz.cn.bill.dman.authorization.view;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityAuthOperation_ViewBinding<T extends ActivityAuthOperation> implements Unbinder {
  /**
   * Held so that `unbind` can null the same fields; it is null after unbinding.
   */
  protected T target;

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here rather than
   * leaving a null field.
   */
  public ActivityAuthOperation_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mivNeed = finder.findRequiredViewAsType(source, R.id.iv_need, "field 'mivNeed'", ImageView.class);
    target.mivNoNeed = finder.findRequiredViewAsType(source, R.id.iv_no_need, "field 'mivNoNeed'", ImageView.class);
    target.mivSetUser = finder.findRequiredViewAsType(source, R.id.iv_set_user, "field 'mivSetUser'", ImageView.class);
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mBtnAdd = finder.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_collect, "field 'mBtnConfirm'", Button.class);
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  /**
   * Drops the view references so the activity's views are no longer reachable from it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call hits this check because the first call nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivNeed = null;
    target.mivNoNeed = null;
    target.mivSetUser = null;
    target.mvPg = null;
    target.mBtnAdd = null;
    target.mBtnConfirm = null;
    target.vLine = null;

    this.target = null;
  }
}
