/*
 * Ties ButterKnife to FrameFinishPickUp: bind builds a FrameFinishPickUp_ViewBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FrameFinishPickUp_ViewBinder implements ViewBinder<FrameFinishPickUp> {

	@Override
	public Unbinder bind(final Finder finder, FrameFinishPickUp target, Object source) {
		return new FrameFinishPickUp_ViewBinding<>(target, finder, source);
	}
}
