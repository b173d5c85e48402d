/*
 * Assigns the activity's view fields from the inflated layout and routes clicks on six rows to the
 * activity's handler methods. Each clickable view is also kept in a field of its own, so unbind
 * can remove its listener. Unbind then nulls every target field, and a second unbind throws.
 */
package sjz.cn.bill.dman.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActicityLoginOffDeal_ViewBinding<T extends ActicityLoginOffDeal> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These six fields keep the views that carry click listeners, so unbind can reach them after the
   * target's fields are cleared.
   */
  private View billClickView;

  private View boxClickView;

  private View moneyClickView;

  private View zeroClickView;

  private View pointClickView;

  private View signLockClickView;

  public ActicityLoginOffDeal_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout. mvPg only gets a reference and
    // no click handler, because it is the progress view the activity gives to its loader.
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_bill, "field 'mrlBill' and method 'OnClickBill'");
    target.mrlBill = view;
    billClickView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBill(p0);
      }
    });
    // The check on TextView.class makes a layout id of the wrong view type fail here, at bind
    // time, and not later at setText.
    target.mtvBill = finder.findRequiredViewAsType(source, R.id.tv_bill, "field 'mtvBill'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_box, "field 'mrlBox' and method 'OnClickBox'");
    target.mrlBox = view;
    boxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBox(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_money, "field 'mrlMoney' and method 'OnClickMoney'");
    target.mrlMoney = view;
    moneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMoney(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zero, "field 'mrlZero' and method 'OnClickZero'");
    target.mrlZero = view;
    zeroClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickZero(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_point, "field 'mrlPoint' and method 'OnClickPoint'");
    target.mrlPoint = view;
    pointClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPoint(p0);
      }
    });
    // The sign-lock row is wired to OnClickSign, which opens ActivitySignLock.
    view = finder.findRequiredView(source, R.id.rl_sign_lock, "field 'mrlSignLock' and method 'OnClickSign'");
    target.mrlSignLock = view;
    signLockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSign(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind a second time on the same binding throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mrlBill = null;
    target.mtvBill = null;
    target.mrlBox = null;
    target.mrlMoney = null;
    target.mrlZero = null;
    target.mrlPoint = null;
    target.mrlSignLock = null;

    // The listeners are removed first so the views no longer hold anonymous classes that refer to
    // the target. Then the references are dropped.
    billClickView.setOnClickListener(null);
    billClickView = null;
    boxClickView.setOnClickListener(null);
    boxClickView = null;
    moneyClickView.setOnClickListener(null);
    moneyClickView = null;
    zeroClickView.setOnClickListener(null);
    zeroClickView = null;
    pointClickView.setOnClickListener(null);
    pointClickView = null;
    signLockClickView.setOnClickListener(null);
    signLockClickView = null;

    this.target = null;
  }
}
