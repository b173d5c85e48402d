/*
 * Fills an ActivityPointBoxAuth's four view fields from source when it is built and sets them back
 * to null on unbind. The held target records whether the binding is still live.
 */
package sjz.cn.bill.dman.postal_service;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPointBoxAuth_ViewBinding<T extends ActivityPointBoxAuth> implements Unbinder {
  protected T target;

  public ActivityPointBoxAuth_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is not found in source, and the quoted field name goes into the
    // message. The typed lookups also check the view's class.
    target.mivNeed = finder.findRequiredViewAsType(source, R.id.iv_need, "field 'mivNeed'", ImageView.class);
    target.mivNoNeed = finder.findRequiredViewAsType(source, R.id.iv_no_need, "field 'mivNoNeed'", ImageView.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivNeed = null;
    target.mivNoNeed = null;
    target.mBtnConfirm = null;
    target.mvPg = null;

    this.target = null;
  }
}
