/*
 * Connects the QR code activity's layout to its fields. It looks up each required view by id,
 * casts it where the field has a view subtype, and assigns it to the target. Three views also get
 * click handlers: the avatar image and its placeholder both call onClickUpdateHeader, and the code
 * image calls updateCode. unbind clears all of these fields and listeners, and a second call
 * fails.
 */
package sjz.cn.bill.dman.personal_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityMyQrCode_ViewBinding<T extends ActivityMyQrCode> implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is also how unbind detects a second call.
   */
  protected T target;

  /**
   * This field and the two below keep the three clickable views so unbind can remove their
   * listeners after the target's fields are cleared.
   */
  private View view2131165611;

  private View view2131165856;

  private View view2131165608;

  public ActivityMyQrCode_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error if the layout
    // lacks this view.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mivHeader' and method 'onClickUpdateHeader'");
    target.mivHeader = finder.castView(view, R.id.iv_header, "field 'mivHeader'", ImageView.class);
    view2131165611 = view;
    // A debouncing listener filters rapid repeated clicks, so a double tap starts one upload
    // popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateHeader(p0);
      }
    });
    // The placeholder shares the avatar's handler, so a tap starts an upload whether or not an
    // avatar is shown.
    view = finder.findRequiredView(source, R.id.ll_header_def, "field 'mllHeaderDef' and method 'onClickUpdateHeader'");
    target.mllHeaderDef = view;
    view2131165856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateHeader(p0);
      }
    });
    // A tap on the code image follows the same path as the timer and moves to the next code at
    // once.
    view = finder.findRequiredView(source, R.id.iv_grant_code, "field 'mivQrCode' and method 'updateCode'");
    target.mivQrCode = finder.castView(view, R.id.iv_grant_code, "field 'mivQrCode'", ImageView.class);
    view2131165608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCode(p0);
      }
    });
    // The remaining views are only looked up and cast; none of them gets a listener.
    target.mtvQrcode = finder.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'mtvQrcode'", TextView.class);
    target.mtvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mtvSex'", TextView.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = finder.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv5 = finder.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.tvPersonGrade = finder.findRequiredViewAsType(source, R.id.tv_person_grade, "field 'tvPersonGrade'", TextView.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
    target.mllServiceGrade = finder.findRequiredView(source, R.id.ll_service_grade, "field 'mllServiceGrade'");
    target.mllPersonGrade = finder.findRequiredView(source, R.id.ll_person_grade, "field 'mllPersonGrade'");
    target.mllPoint = finder.findRequiredView(source, R.id.ll_point, "field 'mllPoint'");
    target.mtvPointName = finder.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mtvPointName'", TextView.class);
    target.mllOperatorEnterDate = finder.findRequiredView(source, R.id.ll_operator_enter_date, "field 'mllOperatorEnterDate'");
    target.mtvOperatorEnterDate = finder.findRequiredViewAsType(source, R.id.tv_operator_enter_date, "field 'mtvOperatorEnterDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mivHeader = null;
    target.mllHeaderDef = null;
    target.mivQrCode = null;
    target.mtvQrcode = null;
    target.mtvName = null;
    target.mtvSex = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvPersonGrade = null;
    target.mtvTitle = null;
    target.mllServiceGrade = null;
    target.mllPersonGrade = null;
    target.mllPoint = null;
    target.mtvPointName = null;
    target.mllOperatorEnterDate = null;
    target.mtvOperatorEnterDate = null;

    // Removing the listeners stops these views from holding a reference to the target through the
    // click handlers.
    view2131165611.setOnClickListener(null);
    view2131165611 = null;
    view2131165856.setOnClickListener(null);
    view2131165856 = null;
    view2131165608.setOnClickListener(null);
    view2131165608 = null;

    this.target = null;
  }
}
