/*
 * Row view for one depository user: it inflates the user_item layout and binds the row's
 * DepositoryUserItemVm to the layout's vm variable, so the layout reads its fields directly.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.UserItemBinding;

public class DepositoryUserItemView extends BaseCommonItemView<UserItemBinding, DepositoryUserItemVm> {
    public DepositoryUserItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(DepositoryUserItemVm viewModel) {
        dataBinding.setVm(viewModel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_item;
    }

}
