/*
 * Supplies ButterKnife's binder for ViewHolderLog: bind passes the holder, finder and source
 * straight into a new AdapterProducerSts$ViewHolderLog_ViewBinding, which is returned as the
 * Unbinder.
 */
package sjz.cn.bill.dman.producer.Adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterProducerSts$ViewHolderLog_ViewBinder implements ViewBinder<AdapterProducerSts.ViewHolderLog> {
  @Override
  public Unbinder bind(Finder finder, AdapterProducerSts.ViewHolderLog target, Object source) {
    return new AdapterProducerSts$ViewHolderLog_ViewBinding<>(target, finder, source);
  }
}
