/*
 * One handling-way row. It inflates item_operator_wayitem through its generated binding and
 * attaches the row's ExceptionWayItemViewModel to it.
 */
package sjz.cn.bill.dman.operator.exception;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.ItemOperatorWayitemBinding;

public class ExceptionWayItemView extends BaseCommonItemView<ItemOperatorWayitemBinding,ExceptionWayItemViewModel> {
    public ExceptionWayItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(ExceptionWayItemViewModel vm) {
        // Sets the layout's vm variable to this row's view model.
        dataBinding.setVm(vm);
    }
    @Override
    protected int getLayoutId() {
        // The base view uses this id to inflate the layout that matches
        // ItemOperatorWayitemBinding.
        return R.layout.item_operator_wayitem;
    }

}
