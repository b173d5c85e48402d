/*
 * Connects ActivityShopComments to its layout. The constructor finds the three count tabs, the
 * progress view and the empty view through the Finder, stores them in the activity's fields and
 * routes each tab's clicks to OnClick. The tab views are also kept here so that unbind can detach
 * their listeners after the activity fields are cleared. unbind can run once only.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityShopComments_ViewBinding<T extends ActivityShopComments> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the tab views after it nulls target.mtvCountAll.
   */
  private View viewCountAll;

  private View viewCountGood;

  private View viewCountBad;

  public ActivityShopComments_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.tv_count_all, "field 'mtvCountAll' and method 'OnClick'");
    target.mtvCountAll = finder.castView(view, R.id.tv_count_all, "field 'mtvCountAll'", TextView.class);
    viewCountAll = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_good, "field 'mtvCountGood' and method 'OnClick'");
    target.mtvCountGood = finder.castView(view, R.id.tv_count_good, "field 'mtvCountGood'", TextView.class);
    viewCountGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_bad, "field 'mtvCountBad' and method 'OnClick'");
    target.mtvCountBad = finder.castView(view, R.id.tv_count_bad, "field 'mtvCountBad'", TextView.class);
    viewCountBad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // mvProgress is bound here, which is why the activity builds its loader only after binding.
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mvEmpty = finder.findRequiredView(source, R.id.rl_empty, "field 'mvEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvCountAll = null;
    target.mtvCountGood = null;
    target.mtvCountBad = null;
    target.mvProgress = null;
    target.mvEmpty = null;

    // Listeners are removed so the tab views no longer hold the activity through the click
    // callbacks.
    viewCountAll.setOnClickListener(null);
    viewCountAll = null;
    viewCountGood.setOnClickListener(null);
    viewCountGood = null;
    viewCountBad.setOnClickListener(null);
    viewCountBad = null;

    this.target = null;
  }
}
