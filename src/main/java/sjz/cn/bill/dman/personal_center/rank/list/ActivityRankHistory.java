/*
 * Screen that shows only the history list: it builds a RankHistoryListVm, makes the same
 * queryList(0, true) call that ActivityRank makes at start, and uses HistoryAdapter for the rows.
 */
package sjz.cn.bill.dman.personal_center.rank.list;

import sjz.cn.bill.dman.activity_vp.ActivityBaseDataBindingList;
import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryAdapter;

public class ActivityRankHistory extends ActivityBaseDataBindingList<RankHistoryListVm> {
    @Override
    protected void initListViewModel() {
        mActivityViewModel = new RankHistoryListVm();
        mActivityViewModel.queryList(0, true);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new HistoryAdapter();
    }
}
