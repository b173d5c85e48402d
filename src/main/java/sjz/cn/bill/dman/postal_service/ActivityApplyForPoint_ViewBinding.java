/*
 * Binds the views of an ActivityApplyForPoint. The constructor looks up each required view in the
 * source by resource id and stores it in the matching target field, cast when the field is
 * narrower than View. It also attaches five debouncing click listeners that forward to target
 * methods. unbind undoes this in a fixed order: it clears every target field, then detaches the
 * five listeners through this object's own view fields, then drops the target. The constructor and
 * unbind share only the target and those five view fields, so unbind is valid once per binding.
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

/**
 * The type parameter lets a subclass of ActivityApplyForPoint be bound with its fields seen
 * through the subclass type; the binding holds the target until unbind.
 */
public class ActivityApplyForPoint_ViewBinding<T extends ActivityApplyForPoint> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; a null value is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept apart from target.mrlCityArrive because unbind nulls that field before it removes this
   * view's click listener.
   */
  private View mrlCityArriveView;

  /**
   * Clicks here forward to onClickScanManagerAuthCode; the target has no field for this view, so
   * this is the only reference unbind can use to detach it.
   */
  private View mrlRmanagerValueView;

  /**
   * Like the field above, these three photo-sheet views have no target field and are held only so
   * unbind can detach their listeners.
   */
  private View mlayoutTakePhotoView;

  private View mlayoutFromLocalView;

  private View mlayoutCancelView;

  /**
   * Any missing id makes findRequiredView throw, and a view of the wrong class makes castView
   * throw. A layout lacking one of these ids therefore fails here instead of leaving a field null,
   * with the quoted field or method name in the message.
   */
  public ActivityApplyForPoint_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for every lookup; each result is assigned before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    target.mvPg = view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mtvProgresstext'");
    // castView checks the found view against TextView before the assignment. A layout with a
    // different widget under tv_progress fails at once with the field name, rather than with a
    // ClassCastException later.
    target.mtvProgresstext = finder.castView(view, R.id.tv_progress, "field 'mtvProgresstext'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mtvTitle'");
    target.mtvTitle = finder.castView(view, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mvProgress = view;
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'mivAgree'");
    target.mivAgree = finder.castView(view, R.id.iv_agreement, "field 'mivAgree'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_show_type, "field 'mrlDlg'");
    target.mrlDlg = view;
    view = finder.findRequiredView(source, R.id.ll_show_type, "field 'mllDlg'");
    target.mllDlg = view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mivLogo'");
    target.mivLogo = finder.castView(view, R.id.iv_logo, "field 'mivLogo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_btn_photo, "field 'mbtnTakePhoto'");
    target.mbtnTakePhoto = view;
    view = finder.findRequiredView(source, R.id.iv_logo_2, "field 'mivLogo2'");
    target.mivLogo2 = finder.castView(view, R.id.iv_logo_2, "field 'mivLogo2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_btn_photo_2, "field 'mbtnTakePhoto2'");
    target.mbtnTakePhoto2 = view;
    view = finder.findRequiredView(source, R.id.ll_point_type, "field 'mllPointType'");
    target.mllPointType = view;
    view = finder.findRequiredView(source, R.id.rg_point_type, "field 'mrgPointType'");
    target.mrgPointType = finder.castView(view, R.id.rg_point_type, "field 'mrgPointType'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.rb_point_person, "field 'mrbPointPerson'");
    target.mrbPointPerson = finder.castView(view, R.id.rb_point_person, "field 'mrbPointPerson'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.rb_point_enterprise, "field 'mrbPointEnterprise'");
    target.mrbPointEnterprise = finder.castView(view, R.id.rb_point_enterprise, "field 'mrbPointEnterprise'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.rl_choose_father, "field 'mrlChooseFatherEnterprise'");
    target.mrlChooseFatherEnterprise = view;
    view = finder.findRequiredView(source, R.id.tv_choose_company, "field 'mtvChooseCompany'");
    target.mtvChooseCompany = finder.castView(view, R.id.tv_choose_company, "field 'mtvChooseCompany'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_choose_address, "field 'mtvLabelChooseAddress'");
    target.mtvLabelChooseAddress = finder.castView(view, R.id.tv_choose_address, "field 'mtvLabelChooseAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_door_star, "field 'mtvStarDoor'");
    target.mtvStarDoor = finder.castView(view, R.id.tv_door_star, "field 'mtvStarDoor'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_door_number, "field 'mtvLabelDoorNumber'");
    target.mtvLabelDoorNumber = finder.castView(view, R.id.tv_door_number, "field 'mtvLabelDoorNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_contact_label, "field 'mtvLabelContact'");
    target.mtvLabelContact = finder.castView(view, R.id.tv_contact_label, "field 'mtvLabelContact'", TextView.class);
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
    // This id feeds both a field and a click method, so the description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.rl_city_arrive, "field 'mrlCityArrive' and method 'onChooseCity'");
    target.mrlCityArrive = view;
    // Stored a second time so unbind can still reach the view after it has nulled
    // target.mrlCityArrive.
    mrlCityArriveView = view;
    // The debouncing listener runs one click, then ignores further clicks until a reset it posts
    // has run. Its enabled flag is shared by all such listeners, so a quick double tap opens the
    // city chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured here, so this listener keeps the
        // activity reachable until unbind removes it.
        target.onChooseCity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mtvCity'");
    target.mtvCity = finder.castView(view, R.id.tv_city, "field 'mtvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_rmanager, "field 'mrlManager'");
    target.mrlManager = view;
    view = finder.findRequiredView(source, R.id.tv_rmanager, "field 'mtvRManager'");
    target.mtvRManager = finder.castView(view, R.id.tv_rmanager, "field 'mtvRManager'", TextView.class);
    view = finder.findRequiredView(source, R.id.v_line_rmanger, "field 'mlineRManager'");
    target.mlineRManager = view;
    // Bound only for its click method; no target field is set for this view.
    view = finder.findRequiredView(source, R.id.rl_rmanager_value, "method 'onClickScanManagerAuthCode'");
    mrlRmanagerValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScanManagerAuthCode(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_take_photo, "method 'onClickTakePhoto'");
    mlayoutTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickTakePhoto takes no argument, so the clicked view is not passed on.
        target.onClickTakePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_from_local, "method 'onClickPicPhoto'");
    mlayoutFromLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPicPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cancel, "method 'onClickTakePhotoCancel'");
    mlayoutCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhotoCancel(v);
      }
    });
  }

  /**
   * Calling this a second time throws, because the first call leaves this.target null.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and every assignment below use the same value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields are null, so its code must not use them
    // once unbind has run.
    target.mvPg = null;
    target.mtvProgresstext = null;
    target.mtvTitle = null;
    target.mvProgress = null;
    target.mivAgree = null;
    target.mrlDlg = null;
    target.mllDlg = null;
    target.mivLogo = null;
    target.mbtnTakePhoto = null;
    target.mivLogo2 = null;
    target.mbtnTakePhoto2 = null;
    target.mllPointType = null;
    target.mrgPointType = null;
    target.mrbPointPerson = null;
    target.mrbPointEnterprise = null;
    target.mrlChooseFatherEnterprise = null;
    target.mtvChooseCompany = null;
    target.mtvLabelChooseAddress = null;
    target.mtvStarDoor = null;
    target.mtvLabelDoorNumber = null;
    target.mtvLabelContact = null;
    target.mllOtherPersonInfo = null;
    target.mllOtherEnterpriseInfo = null;
    target.mtvOtherLabel = null;
    target.mrgTrunkChoose = null;
    target.mrbNotTrunk = null;
    target.mrbIsTrunk = null;
    target.mrlCityArrive = null;
    target.mtvCity = null;
    target.mrlManager = null;
    target.mtvRManager = null;
    target.mlineRManager = null;

    // The listeners capture the target, so removing them ends each view's reference to the
    // activity. These fields are set for any object that exists, because the constructor either
    // assigns all five or throws.
    mrlCityArriveView.setOnClickListener(null);
    mrlCityArriveView = null;
    mrlRmanagerValueView.setOnClickListener(null);
    mrlRmanagerValueView = null;
    mlayoutTakePhotoView.setOnClickListener(null);
    mlayoutTakePhotoView = null;
    mlayoutFromLocalView.setOnClickListener(null);
    mlayoutFromLocalView = null;
    mlayoutCancelView.setOnClickListener(null);
    mlayoutCancelView = null;

    // Cleared last so a repeated call fails at the check above instead of on the already-nulled
    // view fields.
    this.target = null;
  }
}
