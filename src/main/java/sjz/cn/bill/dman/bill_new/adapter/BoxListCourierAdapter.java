/*
 * Turns a list of SjzBoxSpecs into TextView cells that show each spec's specsType. A cell is
 * orange with white text when the item's selected flag is set, and gray-outlined with black text
 * otherwise. The list is held by reference, so a caller that toggles selected or changes the list
 * must call notifyDataSetChanged for the cells to redraw.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.mybox_cooperation.model.SjzBoxSpecs;

public class BoxListCourierAdapter extends BaseAdapter{

    Context mContext;
    List<SjzBoxSpecs> mList;
    //--------------------------------------------------------------------------------------

    public BoxListCourierAdapter(Context context, List<SjzBoxSpecs> list) {
        mContext = context;
        mList = list;
    }
    //--------------------------------------------------------------------------------------

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView and getItem are not called for it.
        return mList != null ? mList.size() : 0;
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
        if (convertView == null){
            // A recycled view is reused, and the item layout's root must be a TextView for the
            // cast below to work.
            convertView = View.inflate(mContext,R.layout.item_list_box_courier,null);
        }
        TextView tv = (TextView)convertView;
        SjzBoxSpecs item = mList.get(position);
        //info
        tv.setText(getSpecsDes(item));
        //state
        int resBg,resColor;
        // Both the background and the text color are set on every call, because a recycled cell
        // still has the style of the item it showed before.
        if (item.selected){
            resBg = R.drawable.shape_orange_r5;
            resColor = R.color.text_color_white;
        }else {
            resBg = R.drawable.shape_gray_stroke_radius_5;
            resColor = R.color.bg_color_black;
        }
        convertView.setBackgroundResource(resBg);
        tv.setTextColor(ContextCompat.getColor(mContext,resColor));
        return convertView;
    }

    private String getSpecsDes(SjzBoxSpecs sjzBoxSpecs) {
        return sjzBoxSpecs.specsType;
    }
    //--------------------------------------------------------------------------------------

}
