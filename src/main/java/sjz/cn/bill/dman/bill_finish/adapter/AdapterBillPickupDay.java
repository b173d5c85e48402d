/*
 * Adapter that feeds a calendar grid with DateInfo cells. Each cell shows its day number, a fixed
 * character for today, or nothing for padding entries, and the cell at the selected position is
 * drawn as white text on an orange oval. The selection is an index into the same list; it is set
 * from outside or, failing that, taken from the today entry the first time that entry is drawn.
 */
package sjz.cn.bill.dman.bill_finish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_finish.model.DateInfo;

public class AdapterBillPickupDay extends BaseAdapter {
    Context mContext;
    List<DateInfo> mListData;
    /**
     * -1 means no cell is selected yet; getView then adopts the position of the today entry.
     */
    int mSelectedIndex = -1;

    public AdapterBillPickupDay(Context context, List<DateInfo> listData) {
        mContext = context;
        mListData = listData;
    }

    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Padding entries report themselves as disabled, so the grid does not deliver item clicks for
     * blank cells.
     */
    @Override
    public boolean isEnabled(int position) {

        if (mListData.get(position).dataType == DateInfo.DATATYPE_FILL_INVAILD) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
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
        TextView tvTime;
        // The TextView is cached in the recycled view's tag, so reused views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pick_up_day, null);
            tvTime = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(tvTime);
        } else {
            tvTime = (TextView) convertView.getTag();
        }
        DateInfo dateInfo = mListData.get(position);
        // Only while nothing is selected, the today entry becomes the selection as it is drawn, so
        // a fresh month highlights today without an explicit setSelectedIndex call.
        if (mSelectedIndex == -1 && dateInfo.dataType == DateInfo.DATATYPE_TODAY) {
            mSelectedIndex = position;
        }
        if (mSelectedIndex == position) {
            tvTime.setTextColor(Color.WHITE);
            tvTime.setBackgroundResource(R.drawable.shape_oval_orange);
        } else {
            tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvTime.setBackgroundColor(Color.TRANSPARENT);
        }

        // Padding cells get empty text, and the today cell shows a fixed character in place of its
        // number.
        switch (dateInfo.dataType) {
            case DateInfo.DATATYPE_FILL_INVAILD:
                tvTime.setText("");
                break;
            case DateInfo.DATATYPE_NORMAL:
                tvTime.setText(dateInfo.dayOfMonth + "");
                break;
            case DateInfo.DATATYPE_TODAY:
                tvTime.setText("今");
                break;
        }
        return convertView;
    }
}
