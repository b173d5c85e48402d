/*
 * List view model for the deposit record screen; its only own step is creating a SecurityModel,
 * passing itself as both listener and owning view model.
 */
package sjz.cn.bill.dman.mywallet.securitydetail;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm;
import sjz.cn.bill.dman.mywallet.securitydetail.model.SecurityModel;

public class SecurityVm extends BaseCommonViewModel<SecurityItemVm> {
    @Override
    protected void initModel() {
        mListModel=new SecurityModel(this,this);
    }
}
