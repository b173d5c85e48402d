/*
 * Item view model wrapping one DepositoryUserBean row plus delete-related state.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem;

import androidx.databinding.ObservableBoolean;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserBean;

public class DepositoryUserItemVm extends BaseItemViewModel<DepositoryUserBean> {
    public DepositoryUserItemVm(DepositoryUserBean data) {
        super(data);
    }
    public ObservableBoolean isDelShow = new ObservableBoolean(false);

    public boolean isDel=false;
    public void onDel(){
        // Set before the click is forwarded with the row position, so a click handler can tell a
        // delete tap from a plain one.
        isDel=true;
        OnItemViewClick(position.get());
    }


}
