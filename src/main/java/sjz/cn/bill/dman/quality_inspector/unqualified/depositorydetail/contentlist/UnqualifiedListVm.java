/*
 * View model for one depository's content list. The constructor takes the title and house id from
 * a DepositoryBean, and initModel plugs in UnqualifiedListModel to load pages. A separate
 * UnqualifiedDelModel handles deletes. Both models report back through onLoadSuccess, which tells
 * them apart by type.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist;

import com.l.base.model.BaseMvvmModel;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.model.UnqualifiedListModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDelModel;

/**
 * 仓库详情数据
 */
public class UnqualifiedListVm extends BaseCommonViewModel<UnqualifiedItemVm> {
    /**
     * The house id scopes every list query and delete.
     */
    public int houseId;

    /**
     * The view model passes itself as both the listener and the owning view model.
     */
    UnqualifiedDelModel mDelModel = new UnqualifiedDelModel(this, this);

    public UnqualifiedListVm(DepositoryBean depositoryBean) {
        super();
        this.titleStr.set(depositoryBean.getName());
        houseId = depositoryBean.getHouseId();
    }

    @Override
    protected void initModel() {
        mListModel = new UnqualifiedListModel(this, this);
    }

    /**
     * The activity sets this in onCreate. The list model writes the total count into it.
     */
    public ListTotalCountVm listTotalCountVm;

    @Override
    public void onLoadSuccess(BaseMvvmModel mvvmModel, Object[] param) {
        // A successful delete sets RESULT_OK, which the activity forwards with setResult. It then
        // reloads the first page. Results from other models go to the base handler.
        if (mvvmModel instanceof UnqualifiedDelModel) {
            mPageStates.setValue(PageStates.RESULT_OK);

            mListModel.queryList(0, false);
        } else {
            super.onLoadSuccess(mvvmModel, param);
        }
    }

    public void onDel(int dataListPosition) {
        // The item is looked up by its position in listItemViewModels, and its label mark id is
        // sent together with houseId.
        mDelModel.delUnqualified(houseId, listItemViewModels.get(dataListPosition).data.getLabelMarkId());
    }
}
