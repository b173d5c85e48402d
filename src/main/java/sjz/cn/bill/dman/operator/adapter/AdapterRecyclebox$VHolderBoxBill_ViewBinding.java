/*
 * Binds a recycle-box holder's four text views and button by id and releases them on unbind. The
 * constructor performs all lookups at once, and unbind must not be called twice.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterRecyclebox$VHolderBoxBill_ViewBinding<T extends AdapterRecyclebox.VHolderBoxBill> implements Unbinder {
  protected T target;

  public AdapterRecyclebox$VHolderBoxBill_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, with the field named in the message, if the id is missing from source or
    // has the wrong view type; the layout must provide all five.
    target.mtvZipcode = finder.findRequiredViewAsType(source, R.id.tv_box_zipcode, "field 'mtvZipcode'", TextView.class);
    target.mtvBoxSpecs = finder.findRequiredViewAsType(source, R.id.tv_box_specs, "field 'mtvBoxSpecs'", TextView.class);
    target.mtvAddressDes = finder.findRequiredViewAsType(source, R.id.tv_address_desc, "field 'mtvAddressDes'", TextView.class);
    target.mtvDelayTime = finder.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'mtvDelayTime'", TextView.class);
    target.mbtnOpt = finder.findRequiredViewAsType(source, R.id.btn_opt, "field 'mbtnOpt'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvZipcode = null;
    target.mtvBoxSpecs = null;
    target.mtvAddressDes = null;
    target.mtvDelayTime = null;
    target.mbtnOpt = null;

    // Nulling target drops this binding's hold on the holder.
    this.target = null;
  }
}
