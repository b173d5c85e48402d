/*
 * Creates a MyGrabBillHandler_ViewBinding for a target and a view source and returns it as the
 * Unbinder that later releases those bindings.
 */
package sjz.cn.bill.dman.jpush;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGrabBillHandler_ViewBinder implements ViewBinder<MyGrabBillHandler> {
    @Override
    public Unbinder bind(Finder finder, MyGrabBillHandler target, Object sourc) {
        return new MyGrabBillHandler_ViewBinding<>(target, finder, sourc);
    }
}
