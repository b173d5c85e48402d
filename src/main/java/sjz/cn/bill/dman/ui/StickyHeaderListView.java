/*
 * A ListView that draws the header of the section of its first visible row over the top of the
 * list after its children are drawn. The header view is obtained from the StickyHeaderAdapter,
 * measured and laid out by hand, and kept with its section number until the section changes or a
 * new layout pass forces a rebuild. When the next section's header row reaches the top, the pinned
 * header is shifted up by the overlap.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头吸顶的 ListView：适配器为 StickyHeaderAdapter 时，把第一个可见行所在组的组头画在列表顶部，
 * 下一组的组头滚上来时把它顶出去
 */
public class StickyHeaderListView extends ListView {
    private View mHeader;
    /**
     * Section of the cached header view; -1 forces it to be rebuilt on the next draw.
     */
    private int mHeaderSection = -1;

    public StickyHeaderListView(Context context) {
        super(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private StickyHeaderAdapter getStickyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // Adding list header or footer views wraps the adapter, so the sticky adapter is taken
            // from inside the wrapper.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Data may have changed (e.g. a section's total): build the pinned header again.
        mHeaderSection = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        StickyHeaderAdapter adapter = getStickyAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // Converts the first visible list position to an adapter position; it is negative while a
        // list header view is on top, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = first < 0 ? -1 : adapter.getSection(first);
        if (section < 0 || !adapter.hasSectionHeaderView(section)) {
            return;
        }
        if (mHeader == null || section != mHeaderSection) {
            // The old header view is passed as convertView so the adapter can reuse it.
            mHeader = adapter.getSectionHeaderView(section, mHeader, this);
            mHeaderSection = section;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A header without a fixed height is measured at its natural height; a positive layout
            // height is used exactly.
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (mHeader.getLayoutParams() != null && mHeader.getLayoutParams().height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(mHeader.getLayoutParams().height, MeasureSpec.EXACTLY);
            }
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin because it is never attached; dispatchDraw positions it by
            // translating the canvas.
            mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it reaches it.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isSectionHeader(position)) {
                // Example: pinned header 40 px high and the next header row's top 25 px below the
                // padding give offset -15, moving the pinned header up 15 px; once that row is 40
                // px or more down, the offset stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - mHeader.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clipping keeps the header from drawing outside its own bounds.
        canvas.clipRect(0, 0, mHeader.getWidth(), mHeader.getHeight());
        mHeader.draw(canvas);
        canvas.restore();
    }
}
