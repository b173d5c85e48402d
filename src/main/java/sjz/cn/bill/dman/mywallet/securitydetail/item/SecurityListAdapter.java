/*
 * Adapter for the deposit list that builds a new SecurityItemView from the parent's context each
 * time a row view is requested.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.item;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class SecurityListAdapter extends BaseAdapter<SecurityItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        return new SecurityItemView(parent.getContext());
    }
}
