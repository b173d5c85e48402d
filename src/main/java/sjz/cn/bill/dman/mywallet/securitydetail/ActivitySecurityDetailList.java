/*
 * Screen listing deposit records: it builds a SecurityVm titled 充值记录, starts a query from position
 * 0, then gives that view model's item list to a SecurityListAdapter.
 */
package sjz.cn.bill.dman.mywallet.securitydetail;

import sjz.cn.bill.dman.activity_vp.ActivityBaseDataBindingList;
import sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityListAdapter;

public class ActivitySecurityDetailList extends ActivityBaseDataBindingList<SecurityVm> {


    @Override
    protected void initListViewModel() {
        mActivityViewModel=new SecurityVm();
        mActivityViewModel.titleStr.set("充值记录");
        mActivityViewModel.queryList(0,true);
    }

    @Override
    protected void initAdapter() {
         // This reads mActivityViewModel, so it relies on initListViewModel having already
         // assigned it.
         mAdapter=new SecurityListAdapter();
         mAdapter.setList(mActivityViewModel.listItemViewModels);
    }
}
