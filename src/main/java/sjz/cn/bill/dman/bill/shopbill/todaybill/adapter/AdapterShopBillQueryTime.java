/*
 * Adapter for the shop bill time-query date grid, one TextView per DateInfo cell. Type -1 cells
 * are blank and disabled, type 1 shows "今", and type 0 shows its day of month. The selected
 * position is painted white on a red circle and the rest in light gray. If no position is selected
 * yet, rendering the first type 1 cell selects it.
 */
package sjz.cn.bill.dman.bill.shopbill.todaybill.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.model.DateInfo;

public class AdapterShopBillQueryTime extends BaseAdapter{

    Context mContext ;
    List<DateInfo> mListData;
    /**
     * Starts at -1; getView may set it as a side effect, so getSelectedIndex can change once the
     * grid is drawn without any setter call.
     */
    int mSelectedIndex = -1;

    public AdapterShopBillQueryTime(Context context, List<DateInfo> listData) {
        mContext = context;
        mListData = listData;
    }

    /**
     * Only stores the value and triggers no redraw, so the grid shows the new selection after the
     * next getView pass.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public boolean isEnabled(int position) {
        DateInfo ii = mListData.get(position);
        // Blank padding cells report disabled so the grid ignores taps on them.
        if(ii.dataType==-1){
            return false;
        }else{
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView textView;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopbill_grid_item_querytime,null);
            textView = (TextView) convertView.findViewById(R.id.tv_shopbill_querytime);
            // Caching the TextView as the tag lets reused cells skip the lookup.
            convertView.setTag(textView);
        }else{
            textView = (TextView)convertView.getTag();
        }
        DateInfo di = mListData.get(position);

        // For example, with types [-1, 0, 0, 1, 0] and nothing selected, position 3 is the first
        // type 1 cell drawn, so it becomes selected and gets the red circle while the others stay
        // gray.
        if(mSelectedIndex==-1&&di.dataType==1){
            mSelectedIndex = position;
        }
        if(mSelectedIndex==position){
            textView.setTextColor(0xffffffff);
            textView.setBackgroundResource(R.drawable.shape_circle_solid_red);
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.light_gray));
            textView.setBackgroundColor(0x00000000);
        }

        switch (di.dataType){
            case 0:
                textView.setText(""+di.dayOfMonth);
                break;
            case 1:
                textView.setText("今");
                break;
            case -1:
                textView.setText("");
                break;

        }
        return convertView;

    }

}
