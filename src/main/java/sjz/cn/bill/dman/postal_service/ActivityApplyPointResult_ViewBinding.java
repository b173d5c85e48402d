/*
 * Binds the views of an ActivityApplyPointResult. The constructor finds each required view in the
 * source by resource id and stores it in the matching target field, cast to ImageView, RadioGroup,
 * RadioButton or TextView where the field needs it. It also attaches one debouncing click listener
 * on rl_city that forwards to onClickLookTrunkCities. unbind clears the sixteen target fields,
 * detaches that listener and drops the target; a second call then throws.
 */
package sjz.cn.bill.dman.postal_service;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityApplyPointResult_ViewBinding<T extends ActivityApplyPointResult> implements Unbinder {
  protected T target;

  /**
   * rl_city has no target field, so this is the only reference unbind has for removing its
   * listener.
   */
  private View mrlCityView;

  /**
   * A missing id or a view of the wrong class throws during construction, with the quoted field or
   * method name in the message.
   */
  public ActivityApplyPointResult_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_other_person_info, "field 'mllOtherPersonInfo'");
    target.mllOtherPersonInfo = view;
    view = finder.findRequiredView(source, R.id.ll_other_enterprise_info, "field 'mllOtherEnterpriseInfo'");
    target.mllOtherEnterpriseInfo = view;
    view = finder.findRequiredView(source, R.id.tv_other_label, "field 'mtvOtherLabel'");
    target.mtvOtherLabel = finder.castView(view, R.id.tv_other_label, "field 'mtvOtherLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.rg_trunk_type, "field 'mrgTrunkChoose'");
    target.mrgTrunkChoose = finder.castView(view, R.id.rg_trunk_type, "field 'mrgTrunkChoose'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.rb_not_trunk, "field 'mrbNotTrunk'");
    target.mrbNotTrunk = finder.castView(view, R.id.rb_not_trunk, "field 'mrbNotTrunk'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.rb_is_trunk, "field 'mrbIsTrunk'");
    target.mrbIsTrunk = finder.castView(view, R.id.rb_is_trunk, "field 'mrbIsTrunk'", RadioButton.class);
    // Bound as a plain field only; the one click handler in this binding is on rl_city.
    view = finder.findRequiredView(source, R.id.rl_city_arrive, "field 'mrlCityArrive'");
    target.mrlCityArrive = view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mtvCity'");
    target.mtvCity = finder.castView(view, R.id.tv_city, "field 'mtvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_unregister, "field 'mbtnUnregister'");
    target.mbtnUnregister = view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mivLogo'");
    target.mivLogo = finder.castView(view, R.id.iv_logo, "field 'mivLogo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_logo_2, "field 'mivLogo2'");
    target.mivLogo2 = finder.castView(view, R.id.iv_logo_2, "field 'mivLogo2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mtvRight'");
    target.mtvRight = finder.castView(view, R.id.tv_right, "field 'mtvRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_rmanager, "field 'mrlManager'");
    target.mrlManager = view;
    view = finder.findRequiredView(source, R.id.tv_rmanager, "field 'mtvRManager'");
    target.mtvRManager = finder.castView(view, R.id.tv_rmanager, "field 'mtvRManager'", TextView.class);
    view = finder.findRequiredView(source, R.id.v_line_rmanger, "field 'mlineRManager'");
    target.mlineRManager = view;
    view = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mvPg = view;
    view = finder.findRequiredView(source, R.id.rl_city, "method 'onClickLookTrunkCities'");
    mrlCityView = view;
    // The debouncing listener ignores clicks until a reset it posts has run, and its flag is
    // shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLookTrunkCities(v);
      }
    });
  }

  /**
   * Must run at most once; the check below throws on a repeat because the end of this method sets
   * target to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllOtherPersonInfo = null;
    target.mllOtherEnterpriseInfo = null;
    target.mtvOtherLabel = null;
    target.mrgTrunkChoose = null;
    target.mrbNotTrunk = null;
    target.mrbIsTrunk = null;
    target.mrlCityArrive = null;
    target.mtvCity = null;
    target.mbtnUnregister = null;
    target.mivLogo = null;
    target.mivLogo2 = null;
    target.mtvRight = null;
    target.mrlManager = null;
    target.mtvRManager = null;
    target.mlineRManager = null;
    target.mvPg = null;

    // Removing the listener drops the captured target from rl_city, so the view no longer keeps
    // the activity reachable.
    mrlCityView.setOnClickListener(null);
    mrlCityView = null;

    this.target = null;
  }
}
