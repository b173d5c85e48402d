/*
 * Assigns ActivityPack's title, pack button, count strip, count container and progress view from
 * the layout by id, and sets them back to null on unbind.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPack_ViewBinding<T extends ActivityPack> implements Unbinder {
  /**
   * Null once unbind has run; a second unbind call then throws.
   */
  protected T target;

  public ActivityPack_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mbtnPack = finder.findRequiredViewAsType(source, R.id.btn_package, "field 'mbtnPack'", Button.class);
    target.mllCount = finder.findRequiredView(source, R.id.ll_count, "field 'mllCount'");
    // Requested as a LinearLayout, so the layout must declare this id as a LinearLayout or the
    // lookup fails.
    target.mllCountContent = finder.findRequiredViewAsType(source, R.id.ll_count_content, "field 'mllCountContent'", LinearLayout.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mbtnPack = null;
    target.mllCount = null;
    target.mllCountContent = null;
    target.mvProgress = null;

    // Marks the binding as cleared so that a repeat call reaches the check above.
    this.target = null;
  }
}
