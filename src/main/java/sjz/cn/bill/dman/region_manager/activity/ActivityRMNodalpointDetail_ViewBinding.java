/*
 * Connects ActivityRMNodalpointDetail's view fields and click handlers to its layout, and undoes
 * that on unbind. The constructor looks up each required view by id through the Finder, casting it
 * where the field has a specific type. It also attaches debouncing click listeners that call the
 * activity's onClickAuditPoint, onClickAuditPass and onClickAuditFail. The three clickable views
 * are kept in private fields, so unbind can detach their listeners after clearing every field it
 * set on the target.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityRMNodalpointDetail_ViewBinding<T extends ActivityRMNodalpointDetail> implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the marker that bindings are
   * still live.
   */
  protected T target;

  private View btnAuditPointView;

  private View llPassView;

  private View llFailView;

  public ActivityRMNodalpointDetail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is not in the layout,
    // instead of leaving the field null.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNodalName = finder.findRequiredViewAsType(source, R.id.tv_nodal_name, "field 'mTvNodalName'", TextView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvDoorNumber = finder.findRequiredViewAsType(source, R.id.tv_door_number, "field 'mTvDoorNumber'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_fill_time, "field 'mtvTime'", TextView.class);
    target.mtvShopTime = finder.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'mtvShopTime'", TextView.class);
    target.mtvSpace = finder.findRequiredViewAsType(source, R.id.tv_space, "field 'mtvSpace'", TextView.class);
    target.mtvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_box_count, "field 'mtvBoxCount'", TextView.class);
    target.mivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'mivLogo'", ImageView.class);
    target.mivLogo2 = finder.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'mivLogo2'", ImageView.class);
    target.mllPointStorage = finder.findRequiredView(source, R.id.ll_point_storage, "field 'mllPointStorage'");
    target.mtvPointStorage = finder.findRequiredViewAsType(source, R.id.tv_point_storage, "field 'mtvPointStorage'", TextView.class);
    target.mllAudit = finder.findRequiredView(source, R.id.ll_audit, "field 'mllAudit'");
    target.mivSelectPass = finder.findRequiredViewAsType(source, R.id.iv_select_pass, "field 'mivSelectPass'", ImageView.class);
    target.mivSelectFail = finder.findRequiredViewAsType(source, R.id.iv_select_fail, "field 'mivSelectFail'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast separately, and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_audit_point, "field 'mbtnAuditPoint' and method 'onClickAuditPoint'");
    target.mbtnAuditPoint = finder.castView(view, R.id.btn_audit_point, "field 'mbtnAuditPoint'", Button.class);
    btnAuditPointView = view;
    // The debouncing listener guards the submit handler against repeated rapid taps, which could
    // otherwise send the audit more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuditPoint(v);
      }
    });
    target.mProgressView = finder.findRequiredView(source, R.id.v_pg, "field 'mProgressView'");
    // The pass and fail rows have handlers but no target field, so these private fields are the
    // only references unbind can use.
    view = finder.findRequiredView(source, R.id.ll_pass, "method 'onClickAuditPass'");
    llPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuditPass(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fail, "method 'onClickAuditFail'");
    llFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuditFail(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvNodalName = null;
    target.mTvAddress = null;
    target.mTvDoorNumber = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mtvTime = null;
    target.mtvShopTime = null;
    target.mtvSpace = null;
    target.mtvBoxCount = null;
    target.mivLogo = null;
    target.mivLogo2 = null;
    target.mllPointStorage = null;
    target.mtvPointStorage = null;
    target.mllAudit = null;
    target.mivSelectPass = null;
    target.mivSelectFail = null;
    target.mbtnAuditPoint = null;
    target.mProgressView = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    btnAuditPointView.setOnClickListener(null);
    btnAuditPointView = null;
    llPassView.setOnClickListener(null);
    llPassView = null;
    llFailView.setOnClickListener(null);
    llFailView = null;

    this.target = null;
  }
}
