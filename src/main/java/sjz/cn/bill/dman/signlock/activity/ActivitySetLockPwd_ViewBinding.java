/*
 * Holds the ButterKnife bindings for ActivitySetLockPwd: the constructor looks up the time row and
 * the title text in source and stores them in the target, and unbind clears both fields and the
 * target reference.
 */
package sjz.cn.bill.dman.signlock.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivitySetLockPwd_ViewBinding<T extends ActivitySetLockPwd> implements Unbinder {
  protected T target;

  public ActivitySetLockPwd_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mllTime = finder.findRequiredView(source, R.id.ll_time, "field 'mllTime'");
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllTime = null;
    target.mtvTitle = null;

    this.target = null;
  }
}
