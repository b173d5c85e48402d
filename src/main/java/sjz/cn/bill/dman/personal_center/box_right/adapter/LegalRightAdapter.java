/*
 * List adapter for owned rights: each row shows a right's description and its box count with a
 * unit suffix. The list is kept by reference, so later changes to it appear once
 * notifyDataSetChanged is called.
 */
package sjz.cn.bill.dman.personal_center.box_right.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;

/**
 * 已获得权益列表：每行显示权益名称和该权益拥有的快盆数量
 */
public class LegalRightAdapter extends BaseAdapter {
    private Context mContext;
    private List<LegalRightBean.Right> mListData;

    public LegalRightAdapter(Context context, List<LegalRightBean.Right> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView index the list directly, so they
        // are only reached when getCount is above zero.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: only a new row inflates the layout and stores its holder as the tag,
        // and a reused row reads it back, so the tag must always be a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_legal_right, parent, false);
            holder = new ViewHolder();
            holder.mtvName = convertView.findViewById(R.id.tv_right_name);
            holder.mtvBoxCount = convertView.findViewById(R.id.tv_box_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LegalRightBean.Right right = mListData.get(position);
        holder.mtvName.setText(right.getDes());
        // The count is concatenated with the unit text, so a boxCount of 3 shows as "3个快盆".
        holder.mtvBoxCount.setText(right.boxCount + "个快盆");
        return convertView;
    }

    private class ViewHolder {
        TextView mtvName;
        TextView mtvBoxCount;
    }
}
