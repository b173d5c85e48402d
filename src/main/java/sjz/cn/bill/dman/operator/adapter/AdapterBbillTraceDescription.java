/*
 * Feeds a grid of frequently used trace descriptions, one text cell per string in the list given
 * to the constructor. The list is kept by reference, so after the caller changes it a
 * notifyDataSetChanged shows the new words. getView reuses a recycled cell when the grid hands one
 * back and otherwise inflates a new one.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;

/**
 * 添加跟踪页面的常用描述（热词），每格一条文字。点击由 GridView 的 OnItemClickListener 处理。
 */
public class AdapterBbillTraceDescription extends BaseAdapter {
    Context mContext;
    List<String> mList;

    public AdapterBbillTraceDescription(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws nothing instead of failing.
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
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_code_type_text, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
