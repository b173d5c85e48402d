/*
 * Butter Knife binding for the record detail screen. The constructor assigns mtvTitle from the
 * tv_batch_code view and fails if that view is absent. unbind clears both the field and the
 * target, so a second unbind throws.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * Binds only the title; the other views are looked up in initView.
 */
public class ActivityCheckBoxRecordDetail_ViewBinding<T extends ActivityCheckBoxRecordDetail> implements Unbinder {
  protected T target;

  public ActivityCheckBoxRecordDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_batch_code, "field 'mtvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;

    this.target = null;
  }
}
