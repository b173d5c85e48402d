/*
 * Item view model wrapping a single DepositRecord for one list row, handed to BaseItemViewModel.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.item;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.mywallet.model.DepositRecord;

public class SecurityItemVm  extends BaseItemViewModel<DepositRecord> {

    public SecurityItemVm(DepositRecord mData) {
        super(mData);
    }

}
