/*
 * Uploads one image file through the common HTTP loader and stores the returned path in the view
 * model's path array at the given index. On failure it stores an empty path and an error message
 * instead; either way the listener is notified. Its list loading does nothing.
 */
package sjz.cn.bill.dman.baseclass.basemodel;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;

public class UpLoadFileModel<VM extends BaseCommonViewModel> extends BaseCommonModel<VM, CommonHttpLoader> {

    public UpLoadFileModel(IBaseModelListener listener, VM viewModel) {
        super(listener, viewModel);
    }

    public void upLoadFile(String file,int position) {
        mLoader.upLoadFile(file, new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
            @Override
            public void onSuccess(UpLoadImageResponse result) {
                // position is a 0-based index into path, and the view model must have sized that
                // array to include it.
                mViewModel.path[position] = result.path;
                notifyLoadSuccess();
            }

            @Override
            public void onFailed(UpLoadImageResponse result) {
                // The message counts images from 1, so position 0 reads as image 1.
                mViewModel.msg = String.format("第%d张图片上传失败", position+1)+result.getErrInfo();
                mViewModel.path[position] = "";
                notifyLoadFailed();
            }

            @Override
            public void onFinished() {
                notifyLoadFinished();
            }
        });
    }
    @Override
    protected void loadList() {

    }
}
