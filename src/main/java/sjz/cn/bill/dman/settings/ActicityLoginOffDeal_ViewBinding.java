/*
 * Fills the activity's view fields from its layout and wires the five clickable rows to the
 * activity's OnClick methods. unbind reverses the work: it nulls the activity fields, detaches the
 * listeners and drops the target. It can run only once.
 */
package sjz.cn.bill.dman.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActicityLoginOffDeal_ViewBinding<T extends ActicityLoginOffDeal> implements Unbinder {
  /**
   * Nulled by unbind, and used there as the marker that the bindings have already been cleared.
   */
  protected T target;

  /**
   * The row views are kept here as well as in the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View viewRlBill;

  private View viewRlBox;

  private View viewRlMoney;

  private View viewRlZero;

  private View viewRlPoint;

  private View viewRlSignLock;

  public ActicityLoginOffDeal_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is not in the layout, so
    // every id used here must exist in activity_login_off_deal.
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    view = finder.findRequiredView(source, R.id.rl_bill, "field 'mrlBill' and method 'OnClickBill'");
    target.mrlBill = view;
    viewRlBill = view;
    // The debouncing listener drops a second click that arrives right after the first, so rapid
    // taps do not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickBill(clickedView);
      }
    });
    target.mtvBill = finder.findRequiredViewAsType(source, R.id.tv_bill, "field 'mtvBill'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_box, "field 'mrlBox' and method 'OnClickBox'");
    target.mrlBox = view;
    viewRlBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickBox(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_money, "field 'mrlMoney' and method 'OnClickMoney'");
    target.mrlMoney = view;
    viewRlMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickMoney(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zero, "field 'mrlZero' and method 'OnClickZero'");
    target.mrlZero = view;
    viewRlZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickZero(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_point, "field 'mrlPoint' and method 'OnClickPoint'");
    target.mrlPoint = view;
    viewRlPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickPoint(clickedView);
      }
    });
    // The sign-lock row is wired to OnClickSign; its handler name does not follow the row id.
    view = finder.findRequiredView(source, R.id.rl_sign_lock, "field 'mrlSignLock' and method 'OnClickSign'");
    target.mrlSignLock = view;
    viewRlSignLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickSign(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of hitting a null pointer on the view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.mrlBill = null;
    target.mtvBill = null;
    target.mrlBox = null;
    target.mrlMoney = null;
    target.mrlZero = null;
    target.mrlPoint = null;
    target.mrlSignLock = null;

    // Listeners are detached before the references are dropped so the views no longer hold the
    // anonymous listeners, which capture the target.
    viewRlBill.setOnClickListener(null);
    viewRlBill = null;
    viewRlBox.setOnClickListener(null);
    viewRlBox = null;
    viewRlMoney.setOnClickListener(null);
    viewRlMoney = null;
    viewRlZero.setOnClickListener(null);
    viewRlZero = null;
    viewRlPoint.setOnClickListener(null);
    viewRlPoint = null;
    viewRlSignLock.setOnClickListener(null);
    viewRlSignLock = null;

    this.target = null;
  }
}
