/*
 * Hands ButterKnife a PopwindowUploadImage_ViewBinding for the popup, which looks up and later
 * clears its four option views.
 */
package sjz.cn.bill.dman.personal_center.utils;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopwindowUploadImage_ViewBinder implements ViewBinder<PopwindowUploadImage> {
  @Override public Unbinder bind(Finder finder, PopwindowUploadImage target, Object source) {
    return new PopwindowUploadImage_ViewBinding<>(target, finder, source);
  }
}
