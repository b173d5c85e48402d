/*
 * Binds a PopupWindowTrunkCity. It finds lv_city_list as a ListView for mlvCity and attaches
 * listeners to rl_pop and btn_cancel that both call onClosePop, and any missing view makes the
 * lookup fail with the quoted name. The two clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class PopupWindowTrunkCity_ViewBinding<T extends PopupWindowTrunkCity> implements Unbinder {
  protected T target;

  private View viewRlPop;

  private View viewBtnCancel;

  public PopupWindowTrunkCity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mlvCity = finder.findRequiredViewAsType(source, R.id.lv_city_list, "field 'mlvCity'", ListView.class);
    viewRlPop = finder.findRequiredView(source, R.id.rl_pop, "method 'onClosePop'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onClosePop once.
    viewRlPop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClosePop(view);
      }
    });
    viewBtnCancel = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClosePop'");
    viewBtnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClosePop(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlvCity = null;

    // The listeners are detached before the view references are dropped, so the views no longer
    // hold the popup through the click handlers.
    viewRlPop.setOnClickListener(null);
    viewRlPop = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
