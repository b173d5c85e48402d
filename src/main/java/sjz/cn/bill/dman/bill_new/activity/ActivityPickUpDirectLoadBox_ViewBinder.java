/*
 * bind hands the finder, target and source to a new ActivityPickUpDirectLoadBox_ViewBinding, which
 * does all the view lookup, and returns it as the Unbinder for later release.
 */
package sjz.cn.bill.dman.bill_new.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityPickUpDirectLoadBox_ViewBinder implements ViewBinder<ActivityPickUpDirectLoadBox> {
  @Override
  public Unbinder bind(Finder finder, ActivityPickUpDirectLoadBox target, Object source) {
    return new ActivityPickUpDirectLoadBox_ViewBinding<>(target, finder, source);
  }
}
