/*
 * Connects the fields of an ActivityPackageLogDetail to views in its layout, and later disconnects
 * them. The constructor looks up each required view by resource id and assigns it to the matching
 * field. unbind reverses this one time: it nulls every field and then drops the target reference.
 */
package sjz.cn.bill.dman.personal_center;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import sjz.cn.bill.dman.R;

public class ActivityPackageLogDetail_ViewBinding<T extends ActivityPackageLogDetail> implements Unbinder {
  /**
   * Holds the bound object until unbind sets it to null, and that null is how a second unbind call
   * is detected.
   */
  protected T target;

  public ActivityPackageLogDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If an id is absent from source, each findRequiredView call fails with an exception that
    // names the quoted field, so the layout must contain all eleven views. The AsType variants
    // also cast the found view to the given class.
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mllNo = finder.findRequiredView(source, R.id.ll_no, "field 'mllNo'");
    target.mtvNoLabel = finder.findRequiredViewAsType(source, R.id.tv_no_label, "field 'mtvNoLabel'", TextView.class);
    target.mtvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'mtvNo'", TextView.class);
    target.mllOldNo = finder.findRequiredView(source, R.id.ll_old_no, "field 'mllOldNo'");
    target.mtvOldNoLabel = finder.findRequiredViewAsType(source, R.id.tv_old_no_label, "field 'mtvOldNoLabel'", TextView.class);
    target.mtvOldNo = finder.findRequiredViewAsType(source, R.id.tv_old_no, "field 'mtvOldNo'", TextView.class);
    target.mtvListStsLabel = finder.findRequiredViewAsType(source, R.id.tv_list_sts_label, "field 'mtvListStsLabel'", TextView.class);
    target.mtvListSts = finder.findRequiredViewAsType(source, R.id.tv_list_sts, "field 'mtvListSts'", TextView.class);
    target.mPtr = finder.findRequiredViewAsType(source, R.id.prs_pro, "field 'mPtr'", PullToRefreshRecyclerView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.pg_list, "field 'mProgressView'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the target no longer holds references to its views after unbind.
    target.mtvTitle = null;
    target.mllNo = null;
    target.mtvNoLabel = null;
    target.mtvNo = null;
    target.mllOldNo = null;
    target.mtvOldNoLabel = null;
    target.mtvOldNo = null;
    target.mtvListStsLabel = null;
    target.mtvListSts = null;
    target.mPtr = null;
    target.mProgressView = null;

    this.target = null;
  }
}
