/*
 * Binds a list screen's views to the fields of a BaseActvityList target and routes taps on the
 * back area to the target's onBack. The constructor looks up each view by id through the Finder.
 * ButterKnife's required lookups fail with an exception naming the field if a view is missing.
 * unbind later clears those fields and the listener, and it may run only once per binding.
 */
package sjz.cn.bill.dman;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.ShadowLayout;

/**
 * T is generic and target is protected, so bindings for subclasses can extend this one and reach
 * the target.
 */
public class BaseActvityList_ViewBinding<T extends BaseActvityList> implements Unbinder {
  protected T target;

  /**
   * The back view is kept so unbind can detach its listener.
   */
  private View viewBack;

  public BaseActvityList_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSmRefresh = finder.findRequiredViewAsType(source, R.id.sm_refresh_layout, "field 'mSmRefresh'", SmartRefreshLayout.class);
    target.mrcv = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mrcv'", RecyclerView.class);
    target.mSLayout = finder.findRequiredViewAsType(source, R.id.sl_title, "field 'mSLayout'", ShadowLayout.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
    target.mtvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mtvRight'", TextView.class);
    target.mrlRight = finder.findRequiredView(source, R.id.rl_right, "field 'mrlRight'");
    target.mvRoot = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'mvRoot'", RelativeLayout.class);
    target.mFlReservePlace = finder.findRequiredViewAsType(source, R.id.fl_reserve_place, "field 'mFlReservePlace'", FrameLayout.class);
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mvResult = finder.findRequiredViewAsType(source, R.id.lrv_result, "field 'mvResult'", LoadingResultView.class);
    // The description string appears in the lookup's error message if rl_back is absent.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps, so onBack is not called
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of hitting a null
    // viewBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmRefresh = null;
    target.mrcv = null;
    target.mSLayout = null;
    target.mtvTitle = null;
    target.mtvRight = null;
    target.mrlRight = null;
    target.mvRoot = null;
    target.mFlReservePlace = null;
    target.mvPg = null;
    target.mvResult = null;

    // Removing the listener drops its captured reference to target, so the view no longer keeps
    // the screen alive.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
