/*
 * Fills an AdapterChooseCity.ViewHolder's four view fields by id through the Finder, and unbind
 * clears them again. The constructor does all the binding at once, and each binding object serves
 * one target until it is unbound.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.ListViewForScrollView;

public class AdapterChooseCity$ViewHolder_ViewBinding<T extends AdapterChooseCity.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterChooseCity$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class makes the lookup
    // fail with an error naming the field in the quoted description.
    target.ivOpenSub = finder.findRequiredViewAsType(source, R.id.iv_open_sub, "field 'ivOpenSub'", ImageView.class);
    target.ivSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvProvince = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.lvSubCity = finder.findRequiredViewAsType(source, R.id.lv_sub_city, "field 'lvSubCity'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOpenSub = null;
    target.ivSelect = null;
    target.tvProvince = null;
    target.lvSubCity = null;

    this.target = null;
  }
}
