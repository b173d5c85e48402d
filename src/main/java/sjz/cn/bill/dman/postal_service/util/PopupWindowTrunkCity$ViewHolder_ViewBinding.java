/*
 * Fills a PopupWindowTrunkCity.ViewHolder by looking up tv_province and fl_city in the source
 * through the Finder. Each view is cast to its type, and the lookup fails naming the field if the
 * view is missing.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zhy.view.flowlayout.TagFlowLayout;

import sjz.cn.bill.dman.R;

public class PopupWindowTrunkCity$ViewHolder_ViewBinding<T extends PopupWindowTrunkCity.ViewHolder> implements Unbinder {
  protected T target;

  public PopupWindowTrunkCity$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvProvince = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.flCity = finder.findRequiredViewAsType(source, R.id.fl_city, "field 'flCity'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing both fields and the target drops the references to the row's views.
    target.tvProvince = null;
    target.flCity = null;

    this.target = null;
  }
}
