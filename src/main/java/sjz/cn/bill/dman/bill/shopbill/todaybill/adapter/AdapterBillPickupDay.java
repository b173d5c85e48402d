/*
 * Supplies day cells for a list of DateInfo items: cells with dataType -1 are blank and disabled,
 * type 1 shows "今", and type 0 shows its day of month. One index is drawn as selected with white
 * text on an orange oval, and the others in black on a transparent background. When nothing is
 * selected yet, the first type 1 cell that gets rendered becomes the selection.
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

public class AdapterBillPickupDay extends BaseAdapter{
    Context mContext ;
    List<DateInfo> mListData;
    /**
     * -1 means nothing is selected; getView replaces it with the position of the first dataType 1
     * item it draws.
     */
    int mSelectedIndex = -1;


    public AdapterBillPickupDay(Context context, List<DateInfo> listData) {
        mContext = context;
        mListData = listData;
    }

    /**
     * Only stores the index; cells repaint when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public boolean isEnabled(int position) {
        DateInfo ii = mListData.get(position);
        // dataType -1 cells report disabled, so taps on them are ignored.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView tv_day;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pick_up_day,null);
            tv_day = convertView.findViewById(R.id.tv_day);

            // The tag holds the TextView so that recycled views skip findViewById.
            convertView.setTag(tv_day);
        }else{
            tv_day = (TextView)convertView.getTag();
        }
        DateInfo di = mListData.get(i);

        // Example: with dataType values [-1, -1, 0, 1] and no selection, drawing position 3 sets
        // mSelectedIndex to 3, and that cell gets the orange oval.
        if(mSelectedIndex==-1&&di.dataType==1){
            mSelectedIndex = i;
        }
        if(mSelectedIndex==i){
            tv_day.setTextColor(0xffffffff);
            tv_day.setBackgroundResource(R.drawable.shape_oval_orange);
        }else{
            tv_day.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            tv_day.setBackgroundColor(0x00000000);
        }

        switch (di.dataType){
            case 0:
                tv_day.setText(""+di.dayOfMonth);
                break;
            case 1:
                tv_day.setText("今");
                break;
            case -1:
                tv_day.setText("");
                break;

        }
        return convertView;
    }
}
