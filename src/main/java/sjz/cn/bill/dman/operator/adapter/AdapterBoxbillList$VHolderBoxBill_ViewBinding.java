/*
 * Assigns each TextView of a box-bill row, found by id in the source, to the matching holder
 * field. unbind clears those fields and the target so the views are no longer referenced.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterBoxbillList$VHolderBoxBill_ViewBinding<T extends AdapterBoxbillList.VHolderBoxBill> implements Unbinder {
  protected T target;

  public AdapterBoxbillList$VHolderBoxBill_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view is not a TextView. The quoted
    // field name is used in that error.
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvBoxZipcode = finder.findRequiredViewAsType(source, R.id.tv_box_zipcode, "field 'mtvBoxZipcode'", TextView.class);
    target.mtvStatus = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mtvStatus'", TextView.class);
    target.mtvSrcNamePhone = finder.findRequiredViewAsType(source, R.id.tv_source_name_phone, "field 'mtvSrcNamePhone'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddress'", TextView.class);
    target.mtvTarNamePhone = finder.findRequiredViewAsType(source, R.id.tv_target_name_phone, "field 'mtvTarNamePhone'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTime = null;
    target.mtvBoxZipcode = null;
    target.mtvStatus = null;
    target.mtvSrcNamePhone = null;
    target.mtvSrcAddress = null;
    target.mtvTarNamePhone = null;
    target.mtvTarAddress = null;

    this.target = null;
  }
}
