/*
 * Fills the five view fields of an AdapterNPAllotBox.ViewHolder from its item view when
 * constructed, and sets them back to null on unbind. The stored target doubles as the flag that
 * shows whether the bindings are still live.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterNPAllotBox$ViewHolder_ViewBinding<T extends AdapterNPAllotBox.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterNPAllotBox$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class fails here, and the
    // quoted field name appears in the error message.
    target.mivLogo = finder.findRequiredViewAsType(source, R.id.iv_np_logo, "field 'mivLogo'", ImageView.class);
    target.mtvNPName = finder.findRequiredViewAsType(source, R.id.tv_np_name, "field 'mtvNPName'", TextView.class);
    target.mtvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'mtvDistance'", TextView.class);
    target.mtvStorage = finder.findRequiredViewAsType(source, R.id.tv_storage, "field 'mtvStorage'", TextView.class);
    target.mivPhone = finder.findRequiredViewAsType(source, R.id.iv_phone_point, "field 'mivPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivLogo = null;
    target.mtvNPName = null;
    target.mtvDistance = null;
    target.mtvStorage = null;
    target.mivPhone = null;

    this.target = null;
  }
}
