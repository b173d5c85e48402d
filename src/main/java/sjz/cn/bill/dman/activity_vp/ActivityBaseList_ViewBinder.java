package sjz.cn.bill.dman.activity_vp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife an ActivityBaseList_ViewBinding for the target activity, and that binding
 * assigns the activity's title-bar views.
 */
public final class ActivityBaseList_ViewBinder implements ViewBinder<ActivityBaseList> {
  @Override
  public Unbinder bind(Finder finder, ActivityBaseList target, Object source) {
    return new ActivityBaseList_ViewBinding<>(target, finder, source);
  }
}
