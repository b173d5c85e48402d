/*
 * View model for the rank screen. It owns the rights list, the score text and the history rows,
 * and drives two models. RankMainModel fills data and listRights, and HistoryListModel is
 * installed as the list model. onLoadSuccess tells the two apart by type to update the title and
 * score.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain;

import androidx.databinding.ObservableField;

import com.l.base.model.BaseMvvmModel;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.rank.list.HistoryListModel;
import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm;
import sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm;

public class RankMainVm extends BaseCommonViewModel<HistoryItemVm> {
    /**
     * This must remain the same list instance, because ActivityRank hands it to the rights adapter
     * only once.
     */
    public List<RightsItemVm> listRights = new ArrayList<>();

    /**
     * score and des start empty, so bound text shows nothing before the first load; this class
     * never sets des.
     */
    public ObservableField<String> score = new ObservableField<>("");
    public ObservableField<String> des = new ObservableField<>("");

    RankMainModel mainModel;
    RankBean data;

    @Override
    protected void initModel() {
        // The view model is passed twice: once as the listener for load results, and once as the
        // object the model writes into.
        mainModel = new RankMainModel(this,this);
        mainModel.queryRank();
        // Stored in the base class's mListModel field, unlike mainModel, which is kept here and
        // called directly.
        mListModel = new HistoryListModel(this,this);
    }

    @Override
    public void onLoadSuccess(BaseMvvmModel model, Object[] listData) {
        // The base handling runs first for every model that reports success.
        super.onLoadSuccess(model, listData);
        // The header is updated only when a rank actually arrived, because data may still be null;
        // the score is turned into text with + "".
        if (model instanceof RankMainModel && data != null) {
            titleStr.set(data.name);
            score.set(data.score + "");
        } else if (model instanceof HistoryListModel) {

        }

    }
}
