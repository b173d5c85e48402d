/*
 * Binds the zip-code and specs TextViews of an AdapterNpStorageBox.ViewHolder when constructed,
 * and clears both on unbind.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterNpStorageBox$ViewHolder_ViewBinding<T extends AdapterNpStorageBox.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterNpStorageBox$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This lookup throws if the layout has no view with this id or the view is not a TextView.
    target.mtvZipcode = finder.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'mtvZipcode'", TextView.class);
    target.mtvSpecs = finder.findRequiredViewAsType(source, R.id.tv_specs, "field 'mtvSpecs'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvZipcode = null;
    target.mtvSpecs = null;

    this.target = null;
  }
}
