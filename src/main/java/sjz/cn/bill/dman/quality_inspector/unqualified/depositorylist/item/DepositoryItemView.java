/*
 * Item view for one warehouse row: it inflates the depository_item_view layout and binds the given
 * DepositoryItemVm through data binding, and DepositoryListAdapter creates one per row.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.DepositoryItemViewBinding;

public class DepositoryItemView extends BaseCommonItemView<DepositoryItemViewBinding, DepositoryItemVm> {
    public DepositoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(DepositoryItemVm viewModel) {
        dataBinding.setVm(viewModel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.depository_item_view;
    }
}
