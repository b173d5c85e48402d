/*
 * Measures in two passes when its height is not exact. The first pass lets ViewPager lay out its
 * current pages. It then measures each child page without a height limit and fixes its own height
 * to the tallest page plus padding.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度可自适应的 ViewPager：高度不是固定值（wrap_content）时取最高一页的高度，
 * 用在列表项和弹窗里
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass lets ViewPager create the pages around the current one.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Children are measured at exactly the pager's inner width, so wrapped text gives the
            // height it will really take.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its natural height. Only pages already added
                // as children count; pages not yet created have no effect.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages of 200 and 320 px with 10 px top and bottom padding give an exact 340
            // px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
