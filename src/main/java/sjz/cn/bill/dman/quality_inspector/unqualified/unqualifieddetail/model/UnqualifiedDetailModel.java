/*
 * Fetches the detail of one unqualified item, keyed by part number and group number, and stores it
 * in the shared UnqualifiedDetailVm. mLoader and mViewModel come from BaseCommonModel, and the
 * listener is notified only after the view model has been updated.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm;

public class UnqualifiedDetailModel extends BaseCommonModel<UnqualifiedDetailVm, DepositoryLoader> {
    public UnqualifiedDetailModel(IBaseModelListener mListener, UnqualifiedDetailVm mViewModel) {
        super(mListener, mViewModel);
    }

    /**
     * 获取详情信息
     *
     * @param partNumber  原件编号
     * @param groupNumber 流水号
     */
    public void queryDetail(int partNumber, int groupNumber) {
        mLoader.queryUnqualifiedDetail(partNumber, groupNumber, new BaseModelCallBack<UnqualifiedDetailBean>() {
            @Override
            public void onSuccessDefault(UnqualifiedDetailBean mData) {
                // A null result leaves the previous mData in place, yet success is still reported,
                // so the view then shows whatever mData already held.
                if (mData != null) {
                    mViewModel.mData = mData;
                }
                notifyLoadSuccess();
            }
        });
    }

    @Override
    protected void loadList() {

    }


}
