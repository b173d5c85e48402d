package sjz.cn.bill.dman.common;

/**
 * Single callback that receives only the index, not the clicked view.
 */
public interface OnItemClickListener {
    /**
     * 当item被点击时触发
     * @param position  点击的第几个子item
     */
    void onClick(int position);
}
