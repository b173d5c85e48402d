/*
 * Connects the views of an ActivityCollectPack screen to that activity's fields and later releases
 * them. The constructor looks up each view by resource id in source, casts the button and text
 * views to their types, and assigns each one to the target. unbind then nulls the same fields and
 * forgets the target, so a binding can be released only once and a second call throws.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityCollectPack_ViewBinding<T extends ActivityCollectPack> implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Every lookup here is required, so a layout missing any of these ids makes the library fail
   * during construction instead of leaving a field null. The quoted field description is used in
   * that failure message.
   */
  public ActivityCollectPack_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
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

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing the target last releases the activity and also arms the null check above for any
    // later call.
    this.target = null;
  }
}
