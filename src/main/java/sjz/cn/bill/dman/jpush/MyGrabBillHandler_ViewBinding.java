/*
 * Fills MyGrabBillHandler's dialog layout, icon and hint fields from a view source. It wires the
 * go-pickup and continue-grab buttons to goPickup and continueGrabBill through debouncing click
 * listeners. unbind clears those fields, removes both listeners and drops the target, and a second
 * call throws IllegalStateException.
 */
package sjz.cn.bill.dman.jpush;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * 抢单对话框相关的View 绑定
 */
public class MyGrabBillHandler_ViewBinding<T extends MyGrabBillHandler> implements Unbinder {
    protected T target;

    /**
     * The button views are kept so unbind can remove their click listeners.
     */
    private View viewGoPickup;//前去取件
    private View viewContinueGrabBill;//继续抢单

    public MyGrabBillHandler_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mrlLayoutLoading = finder.findRequiredView(source, R.id.rl_dialog_layout_loading, "field 'mrlLayoutLoading'");
        target.mrlLayoutSuccessBeehive = finder.findRequiredView(source, R.id.rl_dialog_layout_success, "field 'mrlLayoutSuccessBeehive'");

        View view;
        // The description names both the field and the click method tied to this id, so a failed
        // lookup reports both.
        view = finder.findRequiredView(source, R.id.btn_go_pickup, "field 'mbtnGoPickup' and method 'goPickup'");
        target.mbtnGoPickup = finder.castView(view, R.id.btn_go_pickup, "field 'mbtnGoPickup'", Button.class);
        viewGoPickup = view;
        // DebouncingOnClickListener turns taps that arrive together into a single goPickup call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.goPickup();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_continue_grabbill, "field 'mbtnContinueGrabBill' and method 'continueGrabBill'");
        target.mbtnContinueGrabBill = finder.castView(view, R.id.btn_continue_grabbill, "field 'mbtnContinueGrabBill'", Button.class);
        viewContinueGrabBill = view;
        // Same debouncing pattern, routed to continueGrabBill.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.continueGrabBill();
            }
        });

        target.mrlLayoutResult = finder.findRequiredView(source, R.id.rl_dialog_layout_result, "field 'mrlLayoutResult'");
        target.mivResult = finder.findRequiredViewAsType(source, R.id.iv_icon_result, "field 'mivResult'", ImageView.class);
        target.mtvHintResult = finder.findRequiredViewAsType(source, R.id.tv_hint_result, "field 'mtvHintResult'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mrlLayoutLoading = null;
        target.mrlLayoutSuccessBeehive = null;
        target.mbtnGoPickup = null;
        target.mbtnContinueGrabBill = null;
        target.mrlLayoutResult = null;
        target.mivResult = null;
        target.mtvHintResult = null;

        // Removing the listener drops the button's reference to the target through the anonymous
        // listener.
        viewGoPickup.setOnClickListener(null);
        viewGoPickup = null;

        viewContinueGrabBill.setOnClickListener(null);
        viewContinueGrabBill = null;

        // Cleared last, which marks the binding as released for the check at the top of this
        // method.
        this.target = null;
    }
}
