/*
 * Holds the ButterKnife view lookups for ActivityCheckBatchDetail. The constructor assigns the
 * specs row, count label and title into the activity's fields, and unbind clears them, so each
 * binding can be unbound only once.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityCheckBatchDetail_ViewBinding<T extends ActivityCheckBatchDetail> implements Unbinder {
  protected T target;

  public ActivityCheckBatchDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // rather than leaving the field null.
    target.mrlSpecs = finder.findRequiredView(source, R.id.rl_specs, "field 'mrlSpecs'");
    target.mtvCountLabel = finder.findRequiredViewAsType(source, R.id.tv_boxcount_label, "field 'mtvCountLabel'", TextView.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlSpecs = null;
    target.mtvCountLabel = null;
    target.mtvTitle = null;

    this.target = null;
  }
}
