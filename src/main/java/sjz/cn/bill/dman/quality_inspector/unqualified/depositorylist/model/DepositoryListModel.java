/*
 * Loads a page of warehouses through DepositoryLoader and turns each returned DepositoryBean into
 * a DepositoryItemVm. On success it updates the total-count view model held by DepositoryListVm,
 * rebuilds the inherited viewModels list, and then hands the raw response to the base callback.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model;

import com.l.base.model.IBaseModelListener;

import java.util.ArrayList;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.DepositoryListVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm;

public class DepositoryListModel extends BaseCommonModel<DepositoryListVm, DepositoryLoader> {
    public DepositoryListModel(IBaseModelListener modelListener, DepositoryListVm viewModel) {
        super(modelListener, viewModel);
    }


    @Override
    protected void loadList() {
        mLoader.queryList(startPos, maxCount, new BaseModelCallBack<DepositoryListBean>() {
            @Override
            public void onSuccessDefault(DepositoryListBean depositoryListBean) {
                // A null response leaves the previously shown total in place.
                if(depositoryListBean !=null)
                    mViewModel.listTotalCountVm.count.set(depositoryListBean.totalCount);
                // A new list for every page, so a null response or null list yields an empty page
                // instead of the previous one.
                viewModels = new ArrayList<>();
                if (depositoryListBean != null && depositoryListBean.list != null) {
                    for (DepositoryBean depositoryBean : depositoryListBean.list) {
                        DepositoryItemVm depositoryItemVm = new DepositoryItemVm(depositoryBean);
                        viewModels.add(depositoryItemVm);
                    }
                }
                // Runs last so the base handling sees the rebuilt viewModels.
                super.onSuccessDefault(depositoryListBean);
            }
        });
    }
}
