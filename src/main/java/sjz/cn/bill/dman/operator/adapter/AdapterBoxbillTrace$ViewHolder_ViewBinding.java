/*
 * Connects a trace row holder to its three text views by id and can undo the link. The constructor
 * does every lookup at once, and unbind may run only once per binding.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterBoxbillTrace$ViewHolder_ViewBinding<T extends AdapterBoxbillTrace.ViewHolder> implements Unbinder {
  protected T target;

  public AdapterBoxbillTrace$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view is not a TextView,
    // so the row layout must hold all three ids.
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTime'", TextView.class);
    target.mtvOperator = finder.findRequiredViewAsType(source, R.id.tv_operator, "field 'mtvOperator'", TextView.class);
    target.mtvContent = finder.findRequiredViewAsType(source, R.id.tv_action_content, "field 'mtvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTime = null;
    target.mtvOperator = null;
    target.mtvContent = null;

    // Dropping target lets the holder and its views be released even while this binding is still
    // referenced.
    this.target = null;
  }
}
