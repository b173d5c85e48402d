/*
 * Shows a list of days as selectable cells in a day picker. Each entry's dataType decides how it
 * behaves: -1 is a blank, disabled cell, 1 is today's cell, and 0 shows the day of the month. The
 * caller reads and sets the highlighted position through setSelectedIndex and getSelectedIndex.
 */
package sjz.cn.bill.dman.bill_new.adapter;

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
import sjz.cn.bill.dman.bill_new.model.DateInfo;

public class AdapterBillPickupDay extends BaseAdapter {
    Context mContext;
    List<DateInfo> mListData;

    /**
     * -1 means nothing is selected yet; getView replaces it with the first drawn entry whose
     * dataType is 1.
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

    @Override
    public boolean isEnabled(int position) {
        // Blank cells with dataType -1 report themselves as disabled, so the list ignores taps on
        // them.
        DateInfo dateBean = mListData.get(position);
        if (dateBean.dataType == -1) {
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
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView tvDay = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_up_day, null);
            tvDay = view.findViewById(R.id.tv_day);
            // The TextView is cached as the view's tag, so recycled rows skip findViewById.
            view.setTag(tvDay);
        } else {
            tvDay = (TextView) view.getTag();
        }
        DateInfo dateInfo = mListData.get(position);

        // With nothing selected yet, today's entry becomes the selection
        if (mSelectedIndex == -1 && dateInfo.dataType == 1) {
            // This is set only while rendering, so getSelectedIndex still returns -1 until that
            // row has been drawn.
            mSelectedIndex = position;
        }

        // Both branches set the color and background because a recycled view still carries the
        // previous row's styling.
        if (mSelectedIndex == position) {
            tvDay.setTextColor(Color.WHITE);
            tvDay.setBackgroundResource(R.drawable.shape_oval_orange);
        } else {
            tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvDay.setBackgroundColor(Color.TRANSPARENT);
        }

        switch (dateInfo.dataType) {
            case -1:
                tvDay.setText("");
                break;
            case 1:
                tvDay.setText("今");
                break;
            case 0:
                tvDay.setText(dateInfo.dayOfMonth + "");
                break;
            default:
                break;
        }
        return view;
    }
}
