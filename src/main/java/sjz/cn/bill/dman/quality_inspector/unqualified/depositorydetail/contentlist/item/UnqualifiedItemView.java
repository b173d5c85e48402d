/*
 * Row view for one depository item. It binds an UnqualifiedItemVm into the item_unqualified_view
 * layout through data binding. It also offers a static image helper.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item;

import android.content.Context;
import android.widget.ImageView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.databinding.ItemUnqualifiedViewBinding;

public class UnqualifiedItemView extends BaseCommonItemView<ItemUnqualifiedViewBinding, UnqualifiedItemVm> {


    public UnqualifiedItemView(Context mBaseContext) {
        super(mBaseContext);
    }

    @Override
    protected void setViewModel(UnqualifiedItemVm mViewModel) {
        // The item view model is handed to the layout's vm variable.
        dataBinding.setVm(mViewModel);
    }

    /**
     * This is static, so no row instance is needed. It passes icon_logo_init to Utils.showImage as
     * the default drawable.
     */
    public static void showDrawable(ImageView imageView, String icoId) {
        Utils.showImage(imageView, icoId, R.drawable.icon_logo_init);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_unqualified_view;
    }

}
