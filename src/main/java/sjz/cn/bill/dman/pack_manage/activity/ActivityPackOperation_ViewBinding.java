/*
 * Looks up each of ActivityPackOperation's annotated view fields by id in the source and assigns
 * it to the target, then nulls the same fields on unbind. The target is kept so that unbind can
 * reach it, and it is nulled at the end so that a second unbind is rejected.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPackOperation_ViewBinding<T extends ActivityPackOperation> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required, so a layout lacking any of these ids fails the whole bind at
   * that field. Fields set before that point stay assigned.
   */
  public ActivityPackOperation_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    // The typed lookups check the found view against Button or TextView. The untyped ones, such as
    // mvPg, mvCollect, mrlHeader, mllUser, mllRemarks, vOperation and mrlAdd, are assigned as
    // plain views.
    target.mbtnUnPack = finder.findRequiredViewAsType(source, R.id.btn_unpack, "field 'mbtnUnPack'", Button.class);
    target.mbtnPack = finder.findRequiredViewAsType(source, R.id.btn_pack, "field 'mbtnPack'", Button.class);
    target.mbtnCollect = finder.findRequiredViewAsType(source, R.id.btn_collect, "field 'mbtnCollect'", Button.class);
    target.mbtnCollectPack = finder.findRequiredViewAsType(source, R.id.btn_collect_pack, "field 'mbtnCollectPack'", Button.class);
    target.mvCollect = finder.findRequiredView(source, R.id.ll_operation_collect, "field 'mvCollect'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
    target.mrlHeader = finder.findRequiredView(source, R.id.ll_header, "field 'mrlHeader'");
    target.mllUser = finder.findRequiredView(source, R.id.ll_user, "field 'mllUser'");
    target.mllRemarks = finder.findRequiredView(source, R.id.ll_remarks, "field 'mllRemarks'");
    target.mtvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'mtvUser'", TextView.class);
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mtvRemarks'", TextView.class);
    target.mtvBoxStsInfo = finder.findRequiredViewAsType(source, R.id.tv_box_sts, "field 'mtvBoxStsInfo'", TextView.class);
    target.vOperation = finder.findRequiredView(source, R.id.ll_operation, "field 'vOperation'");
    target.mrlAdd = finder.findRequiredView(source, R.id.rl_add_box, "field 'mrlAdd'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A binding that was already cleared cannot be unbound again; the exception marks the repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor assigned, so the activity no longer refers to
    // views from this layout.
    target.mvPg = null;
    target.mbtnUnPack = null;
    target.mbtnPack = null;
    target.mbtnCollect = null;
    target.mbtnCollectPack = null;
    target.mvCollect = null;
    target.mtvTitle = null;
    target.mrlHeader = null;
    target.mllUser = null;
    target.mllRemarks = null;
    target.mtvUser = null;
    target.mtvTime = null;
    target.mtvRemarks = null;
    target.mtvBoxStsInfo = null;
    target.vOperation = null;
    target.mrlAdd = null;

    // Dropping the target is what makes a later unbind hit the guard above.
    this.target = null;
  }
}
