/*
 * Creates or updates a depository, together with its address, through DepositoryLoader, sharing a
 * DepositoryDetailVm. Both methods follow the same path: the loader call, then on the default
 * success path a distinct confirmation written to msg followed by the success signal. Unexpected
 * responses go to the base callback unchanged, so neither method sets its own message for them.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;

public class DepositoryEditModel extends BaseCommonModel<DepositoryDetailVm, DepositoryLoader> {
    public DepositoryEditModel(IBaseModelListener presenter, DepositoryDetailVm viewModel) {
        super(presenter, viewModel);
    }

    /**
     * Empty: this model has no list to load.
     */
    @Override
    protected void loadList() {

    }

    /**
     * The success text differs from editDepository's, which lets the listener show which action
     * finished.
     */
    public void newDepository(DepositoryBean depositoryBean, AddressInfo addressInfo) {
        mLoader.newDepository(depositoryBean, addressInfo, new BaseModelCallBack<BaseResponse>() {

            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "新建仓库成功";
                notifyLoadSuccess();
            }

            @Override
            public void onSuccessUnexpect(BaseResponse response) {
                super.onSuccessUnexpect(response);

            }

        });
    }

    public void editDepository(DepositoryBean depositoryBean, AddressInfo addressInfo) {
        mLoader.editDepository(depositoryBean, addressInfo, new BaseModelCallBack<BaseResponse>() {

            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "修改仓库成功";
                notifyLoadSuccess();
            }

            @Override
            public void onSuccessUnexpect(BaseResponse response) {
                super.onSuccessUnexpect(response);

            }

        });
    }

}
