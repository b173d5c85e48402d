/*
 * Item view model that only wraps a RankHistoryBean; ActivityRank reads the bean back through its
 * data field.
 */
package sjz.cn.bill.dman.personal_center.rank.list.item;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.personal_center.rank.model.RankHistoryBean;

public class HistoryItemVm extends BaseItemViewModel<RankHistoryBean> {
    public HistoryItemVm(RankHistoryBean rankHistoryBean) {
        super(rankHistoryBean);
    }
}
