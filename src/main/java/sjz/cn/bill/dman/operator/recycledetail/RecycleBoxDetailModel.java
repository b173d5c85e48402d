/*
 * Loads data for the recycle box detail view model through the loader inherited from
 * BaseCommonModel. queryDetail sends the request and, on success, signals the listener, which is
 * the view model that created this model, so its onLoadSuccess can refresh the screen.
 */
package sjz.cn.bill.dman.operator.recycledetail;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankHttpLoader;

public class RecycleBoxDetailModel extends BaseCommonModel<RecycleBoxDetailViewModel,RankHttpLoader>{

    public RecycleBoxDetailModel(IBaseModelListener listener, RecycleBoxDetailViewModel vm) {
        super(listener, vm);
    }

    /**
     * There is no list to load for this screen; loading goes through queryDetail instead.
     */
    @Override
    protected void loadList() {

    }

    /**
     * 查询该快盆详情
     */
    public void queryDetail(){
        mLoader.queryRank(new BaseCommonModel<RecycleBoxDetailViewModel, RankHttpLoader>.BaseModelCallBack<RankBean>() {
            @Override
            public void onSuccessDefault(RankBean data) {
                // The response bean is not stored here; notifyLoadSuccess only reports that
                // loading finished.
                notifyLoadSuccess();
            }
        });
    }
}
