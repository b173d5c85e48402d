/*
 * Deletes one depository through the shared DepositoryLoader and reports the outcome to the
 * listener given at construction. On success it writes a confirmation into the view model's msg
 * before signalling success, so the listener finds msg already set.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;

public class DepositoryDelModel extends BaseCommonModel<BaseCommonViewModel, DepositoryLoader> {
    public DepositoryDelModel(IBaseModelListener presenter, BaseCommonViewModel viewModel) {
        super(presenter, viewModel);
    }

    /**
     * Left empty: this model loads no list, and its only work is delDepository.
     */
    @Override
    protected void loadList() {

    }

    public void delDepository(int depositoryId) {
        mLoader.delDepository(depositoryId, new BaseModelCallBack<BaseResponse>() {

            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "删除成功";
                notifyLoadSuccess();
            }

        });
    }

}
