/*
 * Fetches one depository's details by id through DepositoryLoader and hands them to
 * DepositoryDetailVm. The loaded bean is stored in the view model's mData before success is
 * signalled, so the listener finds the data in place when notified.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;

public class DepositoryDetailModel extends BaseCommonModel<DepositoryDetailVm, DepositoryLoader> {
    public DepositoryDetailModel(IBaseModelListener presenter, DepositoryDetailVm viewModel) {
        super(presenter, viewModel);
    }

    @Override
    protected void loadList() {

    }

    public void queryDetail(int depositoryId) {
        mLoader.queryDetail(depositoryId, new BaseModelCallBack<DepositoryBean>() {

            @Override
            public void onSuccessDefault(DepositoryBean mData) {
                // Assigned before notifyLoadSuccess; in the other order the listener would still
                // see the previous bean.
                mViewModel.mData = mData;
                notifyLoadSuccess();
            }

        });
    }

}
