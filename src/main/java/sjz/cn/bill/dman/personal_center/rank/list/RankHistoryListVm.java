/*
 * View model for the history-only screen, holding HistoryItemVm rows; its initModel hook creates
 * no model.
 */
package sjz.cn.bill.dman.personal_center.rank.list;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm;

public class RankHistoryListVm extends BaseCommonViewModel<HistoryItemVm> {
    @Override
    protected void initModel() {
    }
}
