/*
 * Adds and removes users of a depository through DepositoryLoader and turns each response into
 * text in the view model's msg. Success writes a confirmation and signals success. An unexpected
 * response writes a failure message, refined by specific return codes, and signals failure
 * instead.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryLoader;

public class DepositoryUserModel extends BaseCommonModel<BaseCommonViewModel, DepositoryLoader> {
    public DepositoryUserModel(IBaseModelListener presenter, BaseCommonViewModel viewModel) {
        super(presenter, viewModel);
    }

    @Override
    protected void loadList() {

    }

    /**
     * The user id is a String here, while delUser takes an int.
     */
    public void addUser(int depositoryId, String userId, String userName) {
        mLoader.addDepositoryUser(depositoryId, userId, userName,  new BaseModelCallBack<BaseResponse>() {

            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "添加成功";
                notifyLoadSuccess();
            }

            @Override
            public void onSuccessUnexpect(BaseResponse response) {
                // Generic failure text, kept for any return code not matched below; for example
                // returnCode 1026 replaces it with the already-added message, and 2500 and 2501
                // both give the same non-inspector message.
                mViewModel.msg = "添加失败";
                if(response.returnCode==2500){
                    mViewModel.msg = "非质检员用户";
                }else  if(response.returnCode==2501){
                    mViewModel.msg = "非质检员用户";
                }else  if(response.returnCode==1026){
                    mViewModel.msg = "该用户已被添加";
                }

                notifyLoadFailed();
            }
        });
    }

    public void delUser(int depositoryId, int userId) {
        mLoader.delDepositoryUser(depositoryId, userId, new BaseModelCallBack<BaseResponse>() {

            @Override
            public void onSuccessDefault(BaseResponse response) {
                mViewModel.msg = "删除成功";
                notifyLoadSuccess();
            }


            @Override
            public void onSuccessUnexpect(BaseResponse response) {
                mViewModel.msg = "删除失败";
                // Only code 89 gets its own text; any other code keeps the generic delete-failure
                // message.
                if(response.returnCode==89){
                    mViewModel.msg = "无法删除最后一个操作员";
                }
                notifyLoadFailed();
            }
        });
    }
}
