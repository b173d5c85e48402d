/*
 * Recycler adapter that creates a DepositoryUserItemView from the parent's context for each
 * DepositoryUserItemVm row.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class DepositoryUserAdapter extends BaseAdapter<DepositoryUserItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        return new DepositoryUserItemView(parent.getContext());
    }


}
