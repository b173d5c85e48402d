/*
 * Fills and clears ActivityMine's three bound view fields. The constructor looks each one up by id
 * in source through the finder's required-view lookup, and unbind sets them back to null.
 */
package sjz.cn.bill.dman.postal_personal_point;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityMine_ViewBinding<T extends ActivityMine> implements Unbinder {
  protected T target;

  public ActivityMine_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mrlSetting = finder.findRequiredViewAsType(source, R.id.rl_setting, "field 'mrlSetting'", RelativeLayout.class);
    target.mrlLogoutProxy = finder.findRequiredView(source, R.id.rl_logout_proxy, "field 'mrlLogoutProxy'");
    target.mrlLogout = finder.findRequiredView(source, R.id.rl_logout, "field 'mrlLogout'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlSetting = null;
    target.mrlLogoutProxy = null;
    target.mrlLogout = null;

    this.target = null;
  }
}
