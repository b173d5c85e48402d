/*
 * Binds the single mvPg view of ActivityScanBillList, failing if the layout lacks it, and clears
 * that field on unbind, which throws if it is called a second time.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityScanBillList_ViewBinding<T extends ActivityScanBillList> implements Unbinder {
  protected T target;

  public ActivityScanBillList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mvPg = view;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;

    this.target = null;
  }
}
