/*
 * Binds the one ButterKnife-managed view of ActivityBillPostInnerDetail, id v_pg, into mvPg, and
 * unbind clears it; a second unbind throws because target is already null.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityBillPostInnerDetail_ViewBinding<T extends ActivityBillPostInnerDetail> implements Unbinder {
  protected T target;

  public ActivityBillPostInnerDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;

    this.target = null;
  }
}
