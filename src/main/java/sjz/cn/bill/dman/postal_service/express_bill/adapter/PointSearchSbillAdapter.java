/*
 * Supplies rows for a list widget from a list of search results. Each row inflates
 * item_point_search_sbill only when no recycled convertView is given, then fills the user-info and
 * receiver-phone texts from the SearchSBillResult at that position. The adapter keeps the caller's
 * list by reference rather than copying it.
 */
package sjz.cn.bill.dman.postal_service.express_bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.SearchSBillResult;

/**
 * 按收件人搜索快件的结果：收件人信息和手机号
 */
public class PointSearchSbillAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchSBillResult> mList;

    public PointSearchSbillAdapter(Context context, List<SearchSBillResult> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only reached when the list
        // is non-null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_search_sbill, parent, false);
        }
        SearchSBillResult result = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_info)).setText(result.getUserInfo());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(result.getReceiverPhoneNumber());
        return convertView;
    }
}
