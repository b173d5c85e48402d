/*
 * Recycler adapter for DepositoryItemVm rows; each view it creates is a new DepositoryItemView
 * built from the parent's context.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class DepositoryListAdapter extends BaseAdapter<DepositoryItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {

        return new DepositoryItemView(parent.getContext());
    }
}
