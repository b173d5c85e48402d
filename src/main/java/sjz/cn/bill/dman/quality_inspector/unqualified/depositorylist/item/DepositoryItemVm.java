/*
 * Wraps one DepositoryBean for a list row by passing it to the base item view model, and adds an
 * image URL field that starts empty.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item;

import androidx.databinding.ObservableField;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;

public class DepositoryItemVm extends BaseItemViewModel<DepositoryBean> {
    public ObservableField<String> imageUrl = new ObservableField<>("");

    public DepositoryItemVm(DepositoryBean depositoryBean) {
        super(depositoryBean);
    }
}
