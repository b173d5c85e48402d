/*
 * Connects ActivityPostRoleInfo's view fields and click handlers to its layout, then disconnects
 * them. The constructor looks up each required view by id through Finder and casts it to the
 * field's type. It attaches debouncing click listeners to the unregister button, the QR view and
 * the switch row, and each listener calls the matching activity method. Those three views are kept
 * so that unbind can remove their listeners. unbind also nulls every field and the target, so a
 * second call throws IllegalStateException.
 */
package sjz.cn.bill.dman.postal_service;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPostRoleInfo_ViewBinding<T extends ActivityPostRoleInfo> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  protected T target;

  private View viewBtnUnregister;

  private View viewQrcode;

  private View viewSwitch;

  public ActivityPostRoleInfo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The description strings appear in ButterKnife's error when a view is missing or has the
    // wrong type.
    target.mtvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mtvCompanyName'", TextView.class);
    target.mtvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mtvLocation'", TextView.class);
    target.mtvPointName = finder.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mtvPointName'", TextView.class);
    target.mtvAdminName = finder.findRequiredViewAsType(source, R.id.tv_admin_info, "field 'mtvAdminName'", TextView.class);
    target.mtvWorkCount = finder.findRequiredViewAsType(source, R.id.tv_worker_count, "field 'mtvWorkCount'", TextView.class);
    target.mtvBoxAuth = finder.findRequiredViewAsType(source, R.id.tv_box_auth, "field 'mtvBoxAuth'", TextView.class);
    target.msbtn = finder.findRequiredViewAsType(source, R.id.swbtn_work_apply, "field 'msbtn'", Switch.class);
    target.mrlAdminInfo = finder.findRequiredView(source, R.id.rl_admin_info, "field 'mrlAdminInfo'");
    target.mrlWorkCount = finder.findRequiredView(source, R.id.rl_work_count, "field 'mrlWorkCount'");
    target.mrlWorkApply = finder.findRequiredView(source, R.id.rl_work_apply, "field 'mrlWorkApply'");
    target.mrlBoxAuth = finder.findRequiredView(source, R.id.rl_box_auth, "field 'mrlBoxAuth'");
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    // One lookup serves both the field and the click handler, so the view is cast to Button
    // separately.
    View view = finder.findRequiredView(source, R.id.btn_unregister, "field 'mbtnUnRegister' and method 'onClickUnRegistger'");
    target.mbtnUnRegister = finder.castView(view, R.id.btn_unregister, "field 'mbtnUnRegister'", Button.class);
    viewBtnUnregister = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnRegistger();
      }
    });
    target.mrlOperationInfo = finder.findRequiredView(source, R.id.rl_operation_info, "field 'mrlOperationInfo'");
    target.mtvApplyStauts = finder.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'mtvApplyStauts'", TextView.class);
    // This view backs only a click method, not a field.
    view = finder.findRequiredView(source, R.id.tv_qrcode, "method 'onClickQrCode'");
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQrCode();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch, "method 'onClickSwitch'");
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mtvCompanyName = null;
    target.mtvLocation = null;
    target.mtvPointName = null;
    target.mtvAdminName = null;
    target.mtvWorkCount = null;
    target.mtvBoxAuth = null;
    target.msbtn = null;
    target.mrlAdminInfo = null;
    target.mrlWorkCount = null;
    target.mrlWorkApply = null;
    target.mrlBoxAuth = null;
    target.mvPg = null;
    target.mbtnUnRegister = null;
    target.mrlOperationInfo = null;
    target.mtvApplyStauts = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    viewBtnUnregister.setOnClickListener(null);
    viewBtnUnregister = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;

    this.target = null;
  }
}
