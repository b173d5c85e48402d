/*
 * Submits a new or edited unqualified-item record through DepositoryLoader, writes a result
 * message into the shared UnqualifiedDetailVm, and then notifies the listener. Both calls pass the
 * caller's type through unchanged. Only newUnqualified overrides onSuccessUnexpect, so only
 * creation turns an unexpected response into a specific failure message.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm;

public class UnqualifiedEditModel extends BaseCommonModel<UnqualifiedDetailVm, DepositoryLoader> {
    public UnqualifiedEditModel(IBaseModelListener mListener, UnqualifiedDetailVm mViewModel) {
        super(mListener, mViewModel);
    }

    @Override
    protected void loadList() {

    }

    /**
     * 新建不合格品，页面提交
     *
     * @param bean 信息
     * @param type 操作类型
     */
    public void newUnqualified(UnqualifiedDetailBean bean, int type) {
        mLoader.newUnqualified(bean, type, new BaseModelCallBack<BaseResponse>() {
            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "新建成功";
                notifyLoadSuccess();
            }

            /**
             * 调用接口出错，返回码为86时表示扫描的标识已入库
             */
            @Override
            public void onSuccessUnexpect(BaseResponse response) {
                // The generic failure text is set first and replaced only for return code 86. For
                // example, code 86 yields the already-stored message, while any other code keeps
                // 添加失败.
                mViewModel.msg = "添加失败";
                if (response.returnCode == 86) {
                    mViewModel.msg = "扫描的标识已入库，无法重复添加";
                }
                // The failure is reported after msg is final, so the listener always reads the
                // matching text.
                notifyLoadFailed();
            }
        });
    }

    /**
     * 修改不合格品信息
     *
     * @param bean 信息bean
     * @param type 操作
     */
    public void editUnqualified(UnqualifiedDetailBean bean, int type) {
        mLoader.editUnqualified(bean, type, new BaseModelCallBack<BaseResponse>() {
            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "保存成功";
                notifyLoadSuccess();
            }
        });
    }
}
