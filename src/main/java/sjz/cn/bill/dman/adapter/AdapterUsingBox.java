/*
 * Lists each DespositDetail.BoxInfo as a row with a type label derived from specsType through
 * Utils.getUseBoxInfo and the box code. Rows are recycled through a ViewHolder kept in the view's
 * tag, and a null list shows no rows.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.DespositDetail;

/**
 * 押金冻结明细：正在使用中的快盆列表
 */
public class AdapterUsingBox extends BaseAdapter {
    Context mContext;
    List<DespositDetail.BoxInfo> mListData;

    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once the
     * adapter is refreshed.
     */
    public AdapterUsingBox(Context context, List<DespositDetail.BoxInfo> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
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
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's own root layout parameters are not
            // applied from the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_using_box, null);
            holder = new ViewHolder();
            holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_box_type);
            holder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_box_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DespositDetail.BoxInfo box = mListData.get(position);
        // The label comes from Utils.getUseBoxInfo rather than the raw specsType.
        holder.tvBoxType.setText(Utils.getUseBoxInfo(box.specsType));
        holder.tvBoxCode.setText(box.boxCode);
        return convertView;
    }

    class ViewHolder {
        TextView tvBoxType;
        TextView tvBoxCode;
    }
}
