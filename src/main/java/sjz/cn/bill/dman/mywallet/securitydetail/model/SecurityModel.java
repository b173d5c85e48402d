/*
 * Model that loads one page of deposit records through SecurityLoader, using the base model's
 * startPos and maxCount, and turns each returned DepositRecord into a SecurityItemVm row.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.model;

import com.l.base.model.IBaseModelListener;

import java.util.ArrayList;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.mywallet.model.DepositRecord;
import sjz.cn.bill.dman.mywallet.securitydetail.SecurityVm;
import sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm;

public class SecurityModel  extends BaseCommonModel<SecurityVm,SecurityLoader>{
    public SecurityModel(IBaseModelListener baseModelListener, SecurityVm baseViewModel) {
        super(baseModelListener, baseViewModel);
    }

    @Override
    protected void loadList() {
        mLoader.queryList(startPos, maxCount, new BaseModelCallBack<DepositRecordListBean>() {
            @Override
            public void onSuccessDefault(DepositRecordListBean result) {
                // A new list is built on every success, so a null reply or null list still gives
                // an empty page instead of leaving older rows.
                viewModels =new ArrayList<>();
                if(result!=null&&result.list!=null){
                    for(DepositRecord item:result.list){
                        SecurityItemVm itemVm=new SecurityItemVm(item);
                        viewModels.add(itemVm);
                    }
                }

                // The base callback runs only after viewModels is filled, so whatever it does next
                // sees this page's items.
                super.onSuccessDefault(result);
            }
        });
    }
}
