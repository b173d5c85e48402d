/*
 * Fills the two view fields of ActivityLoginOff from the layout ids v_pg and tv_hint when
 * constructed, and nulls them again on unbind.
 */
package sjz.cn.bill.dman.security;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityLoginOff_ViewBinding<T extends ActivityLoginOff> implements Unbinder {
  protected T target;

  public ActivityLoginOff_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent, so the layout must contain both v_pg and
    // tv_hint.
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mtvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mtvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once only; target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mtvHint = null;

    this.target = null;
  }
}
