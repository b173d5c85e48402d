/*
 * Fills the four @BindView fields of a BoxListPickupAdapter.ViewHolder from the source view and
 * sets them back to null on unbind. Each lookup uses findRequiredViewAsType, which fails when the
 * id is absent or the view has another type. The quoted field name identifies the field in that
 * error.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class BoxListPickupAdapter$ViewHolder_ViewBinding<T extends BoxListPickupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BoxListPickupAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mtvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
    target.mtvSpecsType = finder.findRequiredViewAsType(source, R.id.tv_specstype, "field 'mtvSpecsType'", TextView.class);
    target.mrlSelect = finder.findRequiredViewAsType(source, R.id.rl_select, "field 'mrlSelect'", RelativeLayout.class);
    target.mivSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'mivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvCode = null;
    target.mtvSpecsType = null;
    target.mrlSelect = null;
    target.mivSelect = null;

    this.target = null;
  }
}
