/*
 * Binds an AdapterLogBoxDetail.ViewHolderLog by creating a ViewHolderLog_ViewBinding over the
 * given source. The returned Unbinder clears the holder's fields later.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterLogBoxDetail$ViewHolderLog_ViewBinder implements ViewBinder<AdapterLogBoxDetail.ViewHolderLog> {
  @Override
  public Unbinder bind(Finder finder, AdapterLogBoxDetail.ViewHolderLog target, Object source) {
    return new AdapterLogBoxDetail$ViewHolderLog_ViewBinding<>(target, finder, source);
  }
}
