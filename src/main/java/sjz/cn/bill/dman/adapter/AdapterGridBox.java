/*
 * Supplies a GridView with one text cell per box code string. A null list counts as zero cells.
 * getItem and getItemId both return the position itself instead of list data.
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

/**
 * GridBox 的adapter
 */
public class AdapterGridBox extends BaseAdapter {
    Context mContext;
    List<String> mListBoxCode;

    /**
     * The raw list is stored as given. Each element must be a String, since getView reads elements
     * as strings.
     */
    public AdapterGridBox(Context context, List boxCodeList){
        mContext=context;
        mListBoxCode=boxCodeList;
    }

    @Override
    public int getCount() {
        if (mListBoxCode != null) {
            return mListBoxCode.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvBoxcode;
        if (convertView == null) {
            // The cell is inflated without a parent, and only its box-code TextView is kept as the
            // tag. Recycled cells can then reuse it without another lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_boxcode_return, null);
            tvBoxcode = convertView.findViewById(R.id.tv_box_code);
            convertView.setTag(tvBoxcode);
        } else {
            tvBoxcode = (TextView) convertView.getTag();
        }
        // The position comes from the grid and always lies within getCount(), so the list cannot
        // be null at this point.
        tvBoxcode.setText(mListBoxCode.get(position));
        return convertView;
    }
}
