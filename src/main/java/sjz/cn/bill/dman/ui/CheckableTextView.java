/*
 * A TextView that keeps its own checked flag and exposes it as the state_checked drawable state.
 * State-list backgrounds and text colours then follow setChecked and toggle, and no other state is
 * involved.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 可选中的 TextView，选中时带 state_checked 状态，背景和字色的 selector 据此切换
 */
public class CheckableTextView extends TextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked = false;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only on a real change; refreshDrawableState leads back to
        // onCreateDrawableState below.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Called from the super constructor before mChecked is set; it is false then anyway.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // One extra slot was reserved above, so merging state_checked fits into the array the
        // superclass returns.
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
