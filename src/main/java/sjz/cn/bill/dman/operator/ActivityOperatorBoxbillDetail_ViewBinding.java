/*
 * Connects the bill-detail activity's view fields and click handlers to its layout, and later
 * undoes that. The constructor looks up each id through the Finder and writes the result into a
 * field of the target. For each clickable id it also installs a DebouncingOnClickListener that
 * forwards to a method of the target. Every view that gets a listener is also kept in a private
 * field, because unbind needs it to remove the listener after the target's fields are nulled. The
 * constructor runs first, and unbind may run only once per instance.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * T is bounded by the activity type, so the constructor can assign that activity's view fields and
 * call its click methods directly.
 */
public class ActivityOperatorBoxbillDetail_ViewBinding<T extends ActivityOperatorBoxbillDetail> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; a null value marks the bindings
   * as already cleared.
   */
  protected T target;

  /**
   * Each private view field here holds a view that got a click listener, so unbind can detach it
   * later.
   */
  private View view2131165657;

  private View view2131165655;

  private View view2131166503;

  private View view2131166004;

  private View view2131165835;

  private View view2131165771;

  private View view2131166218;

  /**
   * Required lookups throw when the layout lacks the id, so dropping any id used here from the
   * layout stops the activity from binding. The string arguments only name the field or method in
   * that error message.
   */
  public ActivityOperatorBoxbillDetail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mtvSrcNamePhone = finder.findRequiredViewAsType(source, R.id.tv_source_name_phone, "field 'mtvSrcNamePhone'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'mtvSrcAddress'", TextView.class);
    target.mtvTarNamePhone = finder.findRequiredViewAsType(source, R.id.tv_target_name_phone, "field 'mtvTarNamePhone'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'mtvTarAddress'", TextView.class);
    // The local view is reused for every clickable id, so it must be copied into its private field
    // before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_phone_rec, "field 'mivPhoneRec' and method 'onClickPhoneCourier'");
    target.mivPhoneRec = finder.castView(view, R.id.iv_phone_rec, "field 'mivPhoneRec'", ImageView.class);
    view2131165657 = view;
    // The debouncing listener ignores repeat clicks that come before it re-enables itself, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneCourier(p0);
      }
    });
    target.mtvExpressCode = finder.findRequiredViewAsType(source, R.id.tv_express_code, "field 'mtvExpressCode'", TextView.class);
    target.mtvExpressBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvExpressBillStatus'", TextView.class);
    target.mtvBoxZipcode = finder.findRequiredViewAsType(source, R.id.tv_box_zipcode, "field 'mtvBoxZipcode'", TextView.class);
    target.mtvStatusBox = finder.findRequiredViewAsType(source, R.id.tv_status_box, "field 'mtvStatusBox'", TextView.class);
    target.mllCourier = finder.findRequiredView(source, R.id.ll_courier, "field 'mllCourier'");
    target.mtvCourierNamePhone = finder.findRequiredViewAsType(source, R.id.tv_courier_name_phone, "field 'mtvCourierNamePhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_phone_courier, "field 'mivPhoneCourier' and method 'onClickCourier'");
    target.mivPhoneCourier = finder.castView(view, R.id.iv_phone_courier, "field 'mivPhoneCourier'", ImageView.class);
    view2131165655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCourier(p0);
      }
    });
    target.mllPointRecover = finder.findRequiredView(source, R.id.ll_point_recover, "field 'mllPointRecover'");
    target.mtvPointRecover = finder.findRequiredViewAsType(source, R.id.tv_point_recover, "field 'mtvPointRecover'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_trace_add, "field 'mrlTraceAdd' and method 'onClickTraceAdd'");
    // The target keeps this view as a plain View, so no cast is done.
    target.mrlTraceAdd = view;
    view2131166503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTraceAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_trace_look, "field 'mllTraceLook' and method 'onClickTraceLook'");
    target.mllTraceLook = view;
    view2131166004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTraceLook(p0);
      }
    });
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    // ll_express_code, ll_bill_photo and rl_back have a handler but no field on the target, so
    // their private fields are the only references the binding keeps to them.
    view = finder.findRequiredView(source, R.id.ll_express_code, "method 'onClickExpressCode'");
    view2131165835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpressCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bill_photo, "method 'onClickBillPhoto'");
    view2131165771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBillPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    view2131166218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvSrcNamePhone = null;
    target.mtvSrcAddress = null;
    target.mtvTarNamePhone = null;
    target.mtvTarAddress = null;
    target.mivPhoneRec = null;
    target.mtvExpressCode = null;
    target.mtvExpressBillStatus = null;
    target.mtvBoxZipcode = null;
    target.mtvStatusBox = null;
    target.mllCourier = null;
    target.mtvCourierNamePhone = null;
    target.mivPhoneCourier = null;
    target.mllPointRecover = null;
    target.mtvPointRecover = null;
    target.mrlTraceAdd = null;
    target.mllTraceLook = null;
    target.mvProgress = null;

    // Listeners are removed after the target's fields are nulled; each view is still reachable
    // through its private field, which is then cleared as well.
    view2131165657.setOnClickListener(null);
    view2131165657 = null;
    view2131165655.setOnClickListener(null);
    view2131165655 = null;
    view2131166503.setOnClickListener(null);
    view2131166503 = null;
    view2131166004.setOnClickListener(null);
    view2131166004 = null;
    view2131165835.setOnClickListener(null);
    view2131165835 = null;
    view2131165771.setOnClickListener(null);
    view2131165771 = null;
    view2131166218.setOnClickListener(null);
    view2131166218 = null;

    // Clearing target last is what makes any later unbind call fail the check at the top.
    this.target = null;
  }
}
