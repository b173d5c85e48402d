/*
 * Fills the activity's three annotated view fields by looking up their ids in the given source,
 * and sets them back to null on unbind.
 */
package sjz.cn.bill.dman.postal_service;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import sjz.cn.bill.dman.R;

public class ActivityChooseCity_ViewBinding<T extends ActivityChooseCity> implements Unbinder {
  protected T target;

  public ActivityChooseCity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail at once if the layout lacks one of these ids, instead of leaving a
    // null field.
    target.mPullRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.prs_pro, "field 'mPullRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mProgress'");
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit_capability, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullRefreshRecyclerView = null;
    target.mProgress = null;
    target.mBtnSubmit = null;

    this.target = null;
  }
}
