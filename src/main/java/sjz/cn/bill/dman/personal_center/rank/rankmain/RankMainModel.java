/*
 * Fetches the rank summary and writes it straight into RankMainVm: the RankBean goes into data,
 * and each rights string becomes a RightsItemVm in listRights. It then reports success, so the
 * view model can update its title and score.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm;

public class RankMainModel extends BaseCommonModel<RankMainVm, RankHttpLoader> {
    public RankMainModel(IBaseModelListener listener, RankMainVm viewModel) {
        super(listener, viewModel);
    }

    /**
     * Left empty because this model serves no paged list; its only request is queryRank.
     */
    @Override
    protected void loadList() {
    }

    public void queryRank() {
        mLoader.queryRank(new BaseModelCallBack<RankBean>() {
            @Override
            public void onSuccessDefault(RankBean data) {
                mViewModel.data = data;
                // The list is cleared in place rather than replaced, because ActivityRank's rights
                // adapter was given this same list. A null response or null rights leaves the list
                // empty.
                mViewModel.listRights.clear();
                if (data != null && data.rights != null) {
                    for (String s : data.rights) {
                        RightsItemVm vm = new RightsItemVm(s);
                        mViewModel.listRights.add(vm);
                    }
                }
                // This is reached even when data is null; RankMainVm checks data before using it.
                notifyLoadSuccess();
            }
        });

    }
}
