/*
 * Assigns the four view fields of an AdapterNPStorage.ViewHolder from its item view when
 * constructed, and nulls them on unbind, after which this binding cannot be used again.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterNPStorage$ViewHolder_ViewBinding<T extends AdapterNPStorage.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterNPStorage$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails right away if the layout lacks the id or holds a different view
    // class, and the field name is included in the message.
    target.mivLogo = finder.findRequiredViewAsType(source, R.id.iv_np_logo, "field 'mivLogo'", ImageView.class);
    target.mtvNPName = finder.findRequiredViewAsType(source, R.id.tv_np_name, "field 'mtvNPName'", TextView.class);
    target.mtvStorageStatus = finder.findRequiredViewAsType(source, R.id.tv_storage_status, "field 'mtvStorageStatus'", TextView.class);
    target.mtvStorage = finder.findRequiredViewAsType(source, R.id.tv_storage, "field 'mtvStorage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reusing an unbind throws, because target is the only record that the bindings are still
    // live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivLogo = null;
    target.mtvNPName = null;
    target.mtvStorageStatus = null;
    target.mtvStorage = null;

    this.target = null;
  }
}
