/*
 * Fills the four @BindView fields of ActivityConfirmRecord by looking up their ids in the source,
 * and clears them again on unbind.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityConfirmRecord_ViewBinding<T extends ActivityConfirmRecord> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name if the id is missing
   * from the layout.
   */
  public ActivityConfirmRecord_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mllCount = finder.findRequiredView(source, R.id.ll_count, "field 'mllCount'");
    target.mllCountContent = finder.findRequiredViewAsType(source, R.id.ll_count_content, "field 'mllCountContent'", LinearLayout.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mrlEmpty = finder.findRequiredView(source, R.id.rl_empty, "field 'mrlEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at the end, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllCount = null;
    target.mllCountContent = null;
    target.mvProgress = null;
    target.mrlEmpty = null;

    this.target = null;
  }
}
