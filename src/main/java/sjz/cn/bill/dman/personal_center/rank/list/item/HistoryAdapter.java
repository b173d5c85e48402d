/*
 * Recycler adapter for HistoryItemVm rows, used by both ActivityRank and ActivityRankHistory; each
 * new row view is a HistoryItemView.
 */
package sjz.cn.bill.dman.personal_center.rank.list.item;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class HistoryAdapter extends BaseAdapter<HistoryItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        return new HistoryItemView(parent.getContext());
    }
}
