/*
 * Deletes one unqualified-item record, identified by group number and position, through the
 * DepositoryLoader held by the base model. Only onSuccessDefault is overridden here.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;

public class UnqualifiedDelModel extends BaseCommonModel<BaseCommonViewModel, DepositoryLoader> {
    public UnqualifiedDelModel(IBaseModelListener mListener, BaseCommonViewModel mViewModel) {
        super(mListener, mViewModel);
    }

    /**
     * Left empty because this model loads no list of its own and acts only when delUnqualified is
     * called.
     */
    @Override
    protected void loadList() {

    }

    public void delUnqualified(int groupNumber, int position) {
        mLoader.delUnqualified(groupNumber, position, new BaseModelCallBack<BaseResponse>() {
            @Override
            public void onSuccessDefault(BaseResponse mData) {
                // The message is stored before notifyLoadSuccess so the listener can read it from
                // the view model when notified.
                mViewModel.msg = "删除成功";
                notifyLoadSuccess();
            }
        });
    }
}
