/*
 * Assigns ActivityMine's row fields by looking up each layout id in source through the Finder, and
 * clears them again on unbind. The constructor does all lookups at once and keeps target, so
 * unbind can null the same fields. unbind then drops target, so a second call is rejected.
 */
package sjz.cn.bill.dman.settings;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityMine_ViewBinding<T extends ActivityMine> implements Unbinder {
  protected T target;

  public ActivityMine_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mrlService = finder.findRequiredView(source, R.id.rl_service, "field 'mrlService'");
    target.mrlPointInfo = finder.findRequiredView(source, R.id.rl_point_info, "field 'mrlPointInfo'");
    target.mrlHelpPoint = finder.findRequiredView(source, R.id.rl_help_point, "field 'mrlHelpPoint'");
    target.mrlChangeRole = finder.findRequiredView(source, R.id.rl_change_role, "field 'mrlChangeRole'");
    // Only the my-point and feedback rows are fetched with a type, because ActivityMine declares
    // those two as RelativeLayout; the others are plain View fields.
    target.mrlMyPoint = finder.findRequiredViewAsType(source, R.id.rl_my_point, "field 'mrlMyPoint'", RelativeLayout.class);
    target.mrlFeedback = finder.findRequiredViewAsType(source, R.id.rl_feedback, "field 'mrlFeedback'", RelativeLayout.class);
    target.mrlSecurityCenter = finder.findRequiredView(source, R.id.rl_security_center, "field 'mrlSecurityCenter'");
    target.mrlOperationLog = finder.findRequiredView(source, R.id.rl_operation_log, "field 'mrlOperationLog'");
    target.mrlAbout = finder.findRequiredView(source, R.id.rl_about, "field 'mrlAbout'");
    target.mrlLogout = finder.findRequiredView(source, R.id.rl_logout, "field 'mrlLogout'");
    target.mrlLogoutProxy = finder.findRequiredView(source, R.id.rl_logout_proxy, "field 'mrlLogoutProxy'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlService = null;
    target.mrlPointInfo = null;
    target.mrlHelpPoint = null;
    target.mrlChangeRole = null;
    target.mrlMyPoint = null;
    target.mrlFeedback = null;
    target.mrlSecurityCenter = null;
    target.mrlOperationLog = null;
    target.mrlAbout = null;
    target.mrlLogout = null;
    target.mrlLogoutProxy = null;

    this.target = null;
  }
}
