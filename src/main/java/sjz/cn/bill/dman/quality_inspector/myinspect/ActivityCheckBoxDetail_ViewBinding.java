/*
 * Holds ButterKnife's two view lookups for ActivityCheckBoxDetail, the title and the code label.
 * The constructor writes them into the activity's fields, and unbind sets both back to null and
 * drops the target, so a second unbind throws.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityCheckBoxDetail_ViewBinding<T extends ActivityCheckBoxDetail> implements Unbinder {
  protected T target;

  public ActivityCheckBoxDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not a TextView.
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvBoxCodeLabel = finder.findRequiredViewAsType(source, R.id.tv_boxcode_label, "field 'mtvBoxCodeLabel'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the final step clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mtvBoxCodeLabel = null;

    this.target = null;
  }
}
