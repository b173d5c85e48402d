/*
 * Adapter for the content list that creates an UnqualifiedItemView for each row.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class UnqualifiedListAdapter extends BaseAdapter<UnqualifiedItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        // The view is built from the parent's context.
        return new UnqualifiedItemView(parent.getContext());
    }
}
