/*
 * Looks up four text views in the source by id and stores them in a ViewHolderLog's fields, then
 * clears those fields when unbound. The binding keeps the holder in target until unbind, which
 * nulls target so a second unbind throws.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterLogBoxDetail$ViewHolderLog_ViewBinding<T extends AdapterLogBoxDetail.ViewHolderLog> implements Unbinder {
  protected T target;

  public AdapterLogBoxDetail$ViewHolderLog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a TextView makes the constructor
    // fail.
    target.mtvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'mtvNo'", TextView.class);
    target.mtvLabelType = finder.findRequiredViewAsType(source, R.id.tv_label_type, "field 'mtvLabelType'", TextView.class);
    target.mtvZipCode = finder.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'mtvZipCode'", TextView.class);
    target.mtvSpecs = finder.findRequiredViewAsType(source, R.id.tv_box_specs, "field 'mtvSpecs'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvNo = null;
    target.mtvLabelType = null;
    target.mtvZipCode = null;
    target.mtvSpecs = null;

    this.target = null;
  }
}
