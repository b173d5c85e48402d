/*
 * Row view for one history entry. It inflates rank_history_item and hands its HistoryItemVm to the
 * generated binding, where the layout reads the entry's display getters.
 */
package sjz.cn.bill.dman.personal_center.rank.list.item;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.RankHistoryItemBinding;

public class HistoryItemView extends BaseCommonItemView<RankHistoryItemBinding, HistoryItemVm> {

    public HistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(HistoryItemVm data) {
        // setVm is generated from the layout's vm variable.
        dataBinding.setVm(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_history_item;
    }
}
