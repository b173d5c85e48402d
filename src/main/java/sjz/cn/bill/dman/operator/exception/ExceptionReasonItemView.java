/*
 * One reason row. It inflates item_operator_resonitem through its generated binding and attaches
 * the row's ExceptionReasonItemViewModel to it.
 */
package sjz.cn.bill.dman.operator.exception;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.ItemOperatorResonitemBinding;

public class ExceptionReasonItemView extends BaseCommonItemView<ItemOperatorResonitemBinding,ExceptionReasonItemViewModel> {
    public ExceptionReasonItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(ExceptionReasonItemViewModel vm) {
        // Sets the layout's vm variable to this row's view model.
        dataBinding.setVm(vm);
    }
    @Override
    protected int getLayoutId() {
        // The base view uses this id to inflate the layout that matches
        // ItemOperatorResonitemBinding.
        return R.layout.item_operator_resonitem;
    }

}
