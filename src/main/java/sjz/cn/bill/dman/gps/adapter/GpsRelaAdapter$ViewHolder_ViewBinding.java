/*
 * Fills the two TextView fields of a GpsRelaAdapter.ViewHolder by view id when constructed, and
 * clears them again on unbind.
 */
package sjz.cn.bill.dman.gps.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class GpsRelaAdapter$ViewHolder_ViewBinding<T extends GpsRelaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GpsRelaAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvLabelType = finder.findRequiredViewAsType(source, R.id.tv_label_type, "field 'tvLabelType'", TextView.class);
    target.tvLabelCode = finder.findRequiredViewAsType(source, R.id.tv_label_code, "field 'tvLabelCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once: target is cleared below, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLabelType = null;
    target.tvLabelCode = null;

    this.target = null;
  }
}
