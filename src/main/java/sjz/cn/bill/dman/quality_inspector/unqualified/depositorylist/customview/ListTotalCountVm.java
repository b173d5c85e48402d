/*
 * View model holding a label, fixed at construction, and an observable count that starts at 0;
 * DepositoryListModel sets the count from the server's totalCount after each load.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;

public class ListTotalCountVm extends BaseCommonViewModel {

    public ObservableField<String> labelString = new ObservableField<>("");

    public ObservableInt count = new ObservableInt(0);

    public ListTotalCountVm(String label) {
        labelString.set(label);
    }

    @Override
    protected void initModel() {

    }
}
