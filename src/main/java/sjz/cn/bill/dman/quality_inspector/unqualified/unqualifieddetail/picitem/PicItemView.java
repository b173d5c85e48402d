/*
 * Item view for one picture cell, inflated from pic_item_view and bound to a PicItemVm through
 * data binding.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.PicItemViewBinding;

/**
 * 用于显示图片的view
 */
public class PicItemView extends BaseCommonItemView<PicItemViewBinding, PicItemVm> {


    public PicItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(PicItemVm mViewItemModel) {
        // Assigns the item model to the layout's vm variable, so its observable fields drive what
        // the cell shows.
        dataBinding.setVm(mViewItemModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pic_item_view;
    }
}
