package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * item拖拽
 */
public class PicItemTouchHelper extends ItemTouchHelper {
    /**
     * Creates an ItemTouchHelper that will work with the given Callback.
     * <p>
     * You can attach ItemTouchHelper to a RecyclerView via
     * {@link #attachToRecyclerView(RecyclerView)}. Upon attaching, it will add an item decoration,
     * an onItemTouchListener and a Child attach / detach listener to the RecyclerView.
     *
     * @param callback The Callback which controls the behavior of this touch helper.
     */
    public PicItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    /**
     * Passes straight through. All drag behaviour comes from the Callback handed to the
     * constructor.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        super.startDrag(viewHolder);
    }
}
