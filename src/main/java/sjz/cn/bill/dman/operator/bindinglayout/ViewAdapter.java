/*
 * Connects an onClickCommand attribute in layouts to a click listener that runs a BindingCommand,
 * optionally dropping repeated clicks.
 */
package sjz.cn.bill.dman.operator.bindinglayout;

import android.view.View;

import androidx.databinding.BindingAdapter;

import sjz.cn.bill.dman.operator.util.BindingCommand;

/**
 * Binding adapters of the operator screens.
 */
public class ViewAdapter {
    /**
     * Clicks closer together than this (ms) count once when isThrottleFirst is set.
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * Runs the command's no-argument execute on each click of the view.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each bound view gets its own listener and so its own last accepted time; starting at
            // 0 lets the first click through.
            private long mLastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Only accepted clicks update the time, so the window counts from the last run:
                // clicks at 5000, 5600 and 6100 ms run, drop, run.
                if (isThrottleFirst && now - mLastClickTime < CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}
