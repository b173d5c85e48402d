/*
 * Assigns ActivityCollect's annotated view fields from the layout by id when constructed. On
 * unbind it clears those fields so the activity stops holding the views.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityCollect_ViewBinding<T extends ActivityCollect> implements Unbinder {
  protected T target;

  public ActivityCollect_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups throw when an id is missing from the source, naming the field in
    // the message.
    target.mbtnCollect = finder.findRequiredViewAsType(source, R.id.btn_collect, "field 'mbtnCollect'", Button.class);
    target.mbtnSelectAll = finder.findRequiredView(source, R.id.rl_select_all, "field 'mbtnSelectAll'");
    target.mllCount = finder.findRequiredView(source, R.id.ll_count, "field 'mllCount'");
    target.mllCountContent = finder.findRequiredViewAsType(source, R.id.ll_count_content, "field 'mllCountContent'", LinearLayout.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mbtnCollect = null;
    target.mbtnSelectAll = null;
    target.mllCount = null;
    target.mllCountContent = null;
    target.mtvTitle = null;
    target.mvProgress = null;

    this.target = null;
  }
}
