/*
 * Connects ButterKnife to ActivityPickUpFinish: bind returns a new
 * ActivityPickUpFinish_ViewBinding that looks up the activity's views from the given source.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPickUpFinish_ViewBinder implements ViewBinder<ActivityPickUpFinish> {
  @Override public Unbinder bind(Finder finder, ActivityPickUpFinish target, Object source) {
    return new ActivityPickUpFinish_ViewBinding<>(target, finder, source);
  }
}
