/*
 * Loads one page of a depository's contents for UnqualifiedListVm. It queries through
 * DepositoryLoader using the view model's houseId and the base class's paging values. On success,
 * it updates the total count and wraps each returned bean in an UnqualifiedItemVm.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.model;

import com.l.base.model.IBaseModelListener;

import java.util.ArrayList;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.UnqualifiedListVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedListBean;

public class UnqualifiedListModel extends BaseCommonModel<UnqualifiedListVm, DepositoryLoader> {

    public UnqualifiedListModel(IBaseModelListener modelListener, UnqualifiedListVm mViewModel) {
        super(modelListener, mViewModel);

    }

    @Override
    protected void loadList() {
        // startPos and maxCount come from BaseCommonModel. The page is queried for the house id
        // held by the view model.
        mLoader.queryUnqualifiedList(mViewModel.houseId, startPos, maxCount, new BaseModelCallBack<UnqualifiedListBean>() {
            @Override
            public void onSuccessDefault(UnqualifiedListBean data) {
                if (data != null) {
                    // If the activity has not yet set listTotalCountVm, this line throws.
                    mViewModel.listTotalCountVm.count.set(data.labelCount);
                }
                // A fresh list is built on every success. A null response or a null list gives an
                // empty page.
                viewModels = new ArrayList<>();
                if (data != null && data.list != null) {
                    for (UnqualifiedDetailBean item : data.list) {
                        UnqualifiedItemVm viewModel = new UnqualifiedItemVm(item);
                        viewModels.add(viewModel);
                    }
                }

                // The new viewModels are already filled in before the base handler runs.
                super.onSuccessDefault(data);
            }
        });
    }
}
