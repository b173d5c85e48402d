/*
 * Fills ActivityUnpack's view fields from layout ids and clears them again on unbind. The
 * constructor looks up each id once from source. unbind sets the same fields to null and then
 * drops the target, so it can run only once.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityUnpack_ViewBinding<T extends ActivityUnpack> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: ButterKnife's finder throws if the id is missing, or, for the typed
   * calls, if the view has another class, and it uses the quoted field name in its message. The
   * pull-to-refresh list is not bound here because the activity finds it itself.
   */
  public ActivityUnpack_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvBaseInfo = finder.findRequiredView(source, R.id.ll_package_info, "field 'mvBaseInfo'");
    target.mvlist = finder.findRequiredView(source, R.id.ll_package_list, "field 'mvlist'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_packagetime, "field 'mtvTime'", TextView.class);
    target.mtvTimeLabel = finder.findRequiredViewAsType(source, R.id.tv_packagetime_label, "field 'mtvTimeLabel'", TextView.class);
    target.mtvBox = finder.findRequiredViewAsType(source, R.id.tv_box, "field 'mtvBox'", TextView.class);
    target.mtvPack = finder.findRequiredViewAsType(source, R.id.tv_pack, "field 'mtvPack'", TextView.class);
    target.mtvLock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'mtvLock'", TextView.class);
    target.mtvPackager = finder.findRequiredViewAsType(source, R.id.tv_packager, "field 'mtvPackager'", TextView.class);
    target.mvPackager = finder.findRequiredView(source, R.id.ll_packager, "field 'mvPackager'");
    target.mvPackCount = finder.findRequiredView(source, R.id.ll_packcount, "field 'mvPackCount'");
    target.mvBoxCount = finder.findRequiredView(source, R.id.ll_boxcount, "field 'mvBoxCount'");
    target.mvLockCount = finder.findRequiredView(source, R.id.ll_lockcount, "field 'mvLockCount'");
    target.mbtnPack = finder.findRequiredViewAsType(source, R.id.btn_pack, "field 'mbtnPack'", Button.class);
    target.mbtnUnpack = finder.findRequiredViewAsType(source, R.id.btn_unpack, "field 'mbtnUnpack'", Button.class);
    target.mllOperation = finder.findRequiredView(source, R.id.ll_operation, "field 'mllOperation'");
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvBaseInfo = null;
    target.mvlist = null;
    target.mtvTitle = null;
    target.mtvTime = null;
    target.mtvTimeLabel = null;
    target.mtvBox = null;
    target.mtvPack = null;
    target.mtvLock = null;
    target.mtvPackager = null;
    target.mvPackager = null;
    target.mvPackCount = null;
    target.mvBoxCount = null;
    target.mvLockCount = null;
    target.mbtnPack = null;
    target.mbtnUnpack = null;
    target.mllOperation = null;
    target.mvProgress = null;

    // Dropping the reference marks this binding as used up.
    this.target = null;
  }
}
