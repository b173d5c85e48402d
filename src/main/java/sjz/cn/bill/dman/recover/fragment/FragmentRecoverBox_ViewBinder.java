/*
 * Butter Knife entry point for FragmentRecoverBox: bind only constructs a
 * FragmentRecoverBox_ViewBinding, which does every view lookup and click hookup, and returns it as
 * the Unbinder.
 */
package sjz.cn.bill.dman.recover.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentRecoverBox_ViewBinder implements ViewBinder<sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox> {
  @Override
  public Unbinder bind(Finder finder, sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox target, Object source) {
    return new FragmentRecoverBox_ViewBinding<>(target, finder, source);
  }
}
