/*
 * Base ItemTouchHelper callback for the picture grid. getMovementFlags returns all four drag
 * directions with zero swipe flags, and isLongPressDragEnabled returns false, so ItemTouchHelper
 * never starts a drag on its own. onSwiped is empty because swipe is never enabled, and onMove is
 * left to subclasses.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片item拖拽的回调，网格中可向四个方向拖拽，不能侧滑；
 * 拖拽由长按item时调用PicItemTouchHelper.startDrag开始，交换位置由使用者在onMove中完成
 */
public abstract class PicItemTouchCallBack extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
