/*
 * Loads one page of history entries through RankHttpLoader and turns each RankHistoryBean into a
 * HistoryItemVm. The page window comes from startPos and maxCount, which BaseCommonModel holds.
 * The built list is stored in viewModels before the base success callback runs.
 */
package sjz.cn.bill.dman.personal_center.rank.list;

import com.l.base.model.IBaseModelListener;

import java.util.ArrayList;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm;
import sjz.cn.bill.dman.personal_center.rank.model.RankHistoryBean;
import sjz.cn.bill.dman.personal_center.rank.model.RankHistoryListBean;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankHttpLoader;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankMainVm;

public class HistoryListModel extends BaseCommonModel<RankMainVm, RankHttpLoader> {
    public HistoryListModel(IBaseModelListener listener, RankMainVm viewModel) {
        super(listener, viewModel);
    }

    @Override
    protected void loadList() {
        mLoader.queryList(startPos, maxCount, new BaseModelCallBack<RankHistoryListBean>() {
            @Override
            public void onSuccessDefault(RankHistoryListBean data) {
                // A new list is made on each call. A null response or a null list therefore gives
                // an empty page, not rows left over from the previous call.
                viewModels = new ArrayList<>();
                if (data != null && data.list != null) {
                    for (RankHistoryBean p : data.list) {
                        HistoryItemVm vm = new HistoryItemVm(p);
                        viewModels.add(vm);
                    }
                }
                // This runs last so that whatever the base handler does with viewModels sees this
                // page's rows.
                super.onSuccessDefault(data);
            }
        });
    }
}
