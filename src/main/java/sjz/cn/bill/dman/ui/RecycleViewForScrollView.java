/*
 * Makes the RecyclerView measure to the full height of its items, so inside a scrolling parent it
 * scrolls with that parent.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于自适应内容高度的 RecycleView
 * 子容器过长就一起滚
 * 高度固定了就单独滚
 */
public class RecycleViewForScrollView extends RecyclerView {
    public RecycleViewForScrollView(Context context) {
        super(context);
    }

    public RecycleViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the shifted maximum fits the size
        // field, and AT_MOST lets the list grow to its items' height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
