/*
 * Looks up the activity's header, title, user, remark, box-status, progress and collect views by
 * resource id from the source and stores them in the target's fields, then nulls them on unbind.
 * The constructor must run first; unbind empties the fields and drops the target, so a second
 * unbind throws.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityCollectOperation_ViewBinding<T extends ActivityCollectOperation> implements Unbinder {
  protected T target;

  public ActivityCollectOperation_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is absent and uses the quoted field name in its message;
    // the AsType variants also cast to the given class.
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mbtnCollect = finder.findRequiredViewAsType(source, R.id.btn_collect, "field 'mbtnCollect'", Button.class);
    target.mbtnCollectPack = finder.findRequiredViewAsType(source, R.id.btn_collect_pack, "field 'mbtnCollectPack'", Button.class);
    target.mvCollect = finder.findRequiredView(source, R.id.ll_operation_collect, "field 'mvCollect'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
    target.mrlHeader = finder.findRequiredView(source, R.id.ll_header, "field 'mrlHeader'");
    target.mtvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'mtvUser'", TextView.class);
    // The tv_user_type view is stored in mtvRemarks.
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mtvRemarks'", TextView.class);
    target.mtvBoxStsInfo = finder.findRequiredViewAsType(source, R.id.tv_box_sts, "field 'mtvBoxStsInfo'", TextView.class);
    target.mrlAdd = finder.findRequiredView(source, R.id.rl_add_box, "field 'mrlAdd'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mbtnCollect = null;
    target.mbtnCollectPack = null;
    target.mvCollect = null;
    target.mtvTitle = null;
    target.mrlHeader = null;
    target.mtvUser = null;
    target.mtvRemarks = null;
    target.mtvBoxStsInfo = null;
    target.mrlAdd = null;

    this.target = null;
  }
}
