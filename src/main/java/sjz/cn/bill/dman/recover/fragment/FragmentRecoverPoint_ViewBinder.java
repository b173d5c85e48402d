/*
 * Butter Knife entry point for FragmentRecoverPoint: bind only constructs a
 * FragmentRecoverPoint_ViewBinding, which does every view lookup and click hookup, and returns it
 * as the Unbinder.
 */
package sjz.cn.bill.dman.recover.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentRecoverPoint_ViewBinder implements ViewBinder<sjz.cn.bill.dman.recover.fragment.FragmentRecoverPoint> {
  @Override
  public Unbinder bind(Finder finder, sjz.cn.bill.dman.recover.fragment.FragmentRecoverPoint target, Object source) {
    return new FragmentRecoverPoint_ViewBinding<>(target, finder, source);
  }
}
