/*
 * Fills the view fields of an ActivityAgreement from its layout and clears them again on unbind.
 * The constructor binds every field at once through the Finder. unbind may be called at most once,
 * and after it the target no longer holds these views.
 */
package sjz.cn.bill.dman.settings;

import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * Assigns the annotated views of ActivityAgreement; nothing here sets click handlers, so the
 * buttons must be wired elsewhere.
 */
public class ActivityAgreement_ViewBinding<T extends ActivityAgreement> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  protected T target;

  public ActivityAgreement_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id or the view is of another
    // type.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mtvBtnRight = finder.findRequiredViewAsType(source, R.id.tv_btn_right, "field 'mtvBtnRight'", TextView.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", ViewPager.class);
    // Looked up as a plain View, so no type check applies to this id.
    target.mllOperation = finder.findRequiredView(source, R.id.ll_operation, "field 'mllOperation'");
    target.mtvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mtvTips'", TextView.class);
    target.mbtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mbtnOk'", Button.class);
    target.mbtnNo = finder.findRequiredViewAsType(source, R.id.btn_no, "field 'mbtnNo'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to these views.
    target.mTvTitle = null;
    target.mtvBtnRight = null;
    target.mViewpager = null;
    target.mllOperation = null;
    target.mtvTips = null;
    target.mbtnOk = null;
    target.mbtnNo = null;

    this.target = null;
  }
}
