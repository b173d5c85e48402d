/*
 * Wires the look-box activity's progress view, scan trigger and back view, and undoes that in
 * unbind. Views with listeners are kept in private fields so unbind can detach them after nulling
 * the target's fields.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityOperatorLookBox_ViewBinding<T extends ActivityOperatorLookBox> implements Unbinder {
  protected T target;

  private View view2131165889;

  private View view2131166218;

  public ActivityOperatorLookBox_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mProgress'");
    // ll_no_buyer is bound both as a field and as the click that calls onScanBox.
    view = finder.findRequiredView(source, R.id.ll_no_buyer, "field 'mllNoBuyer' and method 'onScanBox'");
    target.mllNoBuyer = view;
    view2131165889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanBox(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    view2131166218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgress = null;
    target.mllNoBuyer = null;

    // Each listener is removed, then its view reference is dropped.
    view2131165889.setOnClickListener(null);
    view2131165889 = null;
    view2131166218.setOnClickListener(null);
    view2131166218 = null;

    this.target = null;
  }
}
