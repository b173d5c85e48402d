/*
 * Binds an ActivityProducerStatistics by creating an ActivityProducerStatistics_ViewBinding and
 * returning it as the Unbinder.
 */
package sjz.cn.bill.dman.producer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityProducerStatistics_ViewBinder implements ViewBinder<ActivityProducerStatistics> {
  @Override
  public Unbinder bind(Finder finder, ActivityProducerStatistics target, Object source) {
    return new ActivityProducerStatistics_ViewBinding<>(target, finder, source);
  }
}
