/*
 * Item view that inflates the list_total_count layout and binds a ListTotalCountVm to it, so the
 * label and count it shows follow that view model's observable fields.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.ListTotalCountBinding;

public class ListTotalCountView extends BaseCommonItemView<ListTotalCountBinding, ListTotalCountVm> {
    public ListTotalCountView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(ListTotalCountVm viewModel) {
        dataBinding.setVm(viewModel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_total_count;
    }
}
