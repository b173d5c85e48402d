/*
 * Wires the three TextViews of AdapterProducerSts.ViewHolderLog to views found in the source by
 * id, then undoes this once on unbind. The constructor fills the holder's fields. unbind nulls the
 * fields and drops its reference to the holder.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterProducerSts$ViewHolderLog_ViewBinding<T extends AdapterProducerSts.ViewHolderLog> implements Unbinder {
  protected T target;

  public AdapterProducerSts$ViewHolderLog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView, so a bad
    // layout fails here rather than at display time.
    target.mtvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'mtvNo'", TextView.class);
    target.mtvProduce = finder.findRequiredViewAsType(source, R.id.tv_produce, "field 'mtvProduce'", TextView.class);
    target.mtvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mtvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as a used-once flag: after the first unbind it is null, so a second call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvNo = null;
    target.mtvProduce = null;
    target.mtvCount = null;

    this.target = null;
  }
}
