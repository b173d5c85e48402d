/*
 * Backs the depository list screen: a list model fills the items, and a separate delete model
 * removes one depository by its house id. Both models report to this object, and onLoadSuccess
 * tells them apart by type, so a successful delete triggers a list reload instead of the normal
 * list handling.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.l.base.model.BaseMvvmModel;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryDelModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryListModel;

public class DepositoryListVm extends BaseCommonViewModel<DepositoryItemVm> {
    /**
     * Receives this object as both presenter and view model, which is how a delete result can
     * reach onLoadSuccess below.
     */
    DepositoryDelModel mDelModel =new DepositoryDelModel(this,this);
    public ListTotalCountVm listTotalCountVm;
    public DepositoryListVm() {
        titleStr.set("质检仓库");

    }

    @Override
    protected void initModel() {
        mListModel=new DepositoryListModel(this,this);
    }
    @Override
    public void onLoadSuccess(BaseMvvmModel model, Object[] objs) {
        if (model instanceof DepositoryDelModel) {
            mListModel.queryList(0,false);
        } else super.onLoadSuccess(model, objs);

    }

    public void onDel(int pos) {
        // pos must be a valid index into listItemViewModels.
        mDelModel.delDepository(listItemViewModels.get(pos).data.getHouseId());
    }

    public static class DepositoryListVmFactory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DepositoryListVm();
        }
    }
}
