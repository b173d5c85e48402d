/*
 * Binds a list of LocationBean to two-line rows of title and detail, keeping the caller's list by
 * reference so changes appear after notifyDataSetChanged. A ViewHolder is created and stored as
 * the row's tag only when a row is first inflated, and recycled rows read it back instead of
 * looking up their views again.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.LocationBean;

/**
 * 附近、历史和搜索地址列表：标题一行，详细地址一行
 */
public class AddressItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<LocationBean> mList;

    public AddressItemAdapter(Context context, List<LocationBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never asks getItem or getView for a
        // position in it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_search_list, parent, false);
            holder = new ViewHolder();
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvAddressDetail = convertView.findViewById(R.id.tv_address_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationBean bean = mList.get(position);
        holder.tvAddress.setText(bean.getLocationTitle());
        holder.tvAddressDetail.setText(bean.getLocationDetail());
        return convertView;
    }

    /**
     * Holds the two text views found once per inflated row.
     */
    private class ViewHolder {
        TextView tvAddress;
        TextView tvAddressDetail;
    }
}
