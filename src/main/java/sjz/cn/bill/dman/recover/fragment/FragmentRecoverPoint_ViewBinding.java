/*
 * Connects a FragmentRecoverPoint to its inflated layout. It writes the pin overlay into
 * mrlLocationPoint and routes the locate and back buttons, through debouncing listeners, to
 * OnClickLoacate and OnClickBack. The two buttons are kept only so unbind can detach their
 * listeners; every lookup is required, so a missing id fails during construction.
 */
package sjz.cn.bill.dman.recover.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class FragmentRecoverPoint_ViewBinding<T extends sjz.cn.bill.dman.recover.fragment.FragmentRecoverPoint>
    implements Unbinder {
  protected T target;

  private View btnLocateView;

  private View btnBackView;

  public FragmentRecoverPoint_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mrlLocationPoint = finder.findRequiredViewAsType(source, R.id.rl_location_point, "field 'mrlLocationPoint'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_locate, "method 'OnClickLoacate'");
    btnLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLoacate(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target at the end, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlLocationPoint = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding
    // anonymous classes that capture the fragment.
    btnLocateView.setOnClickListener(null);
    btnLocateView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
