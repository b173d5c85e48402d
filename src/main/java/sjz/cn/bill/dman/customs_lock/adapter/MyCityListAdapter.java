/*
 * Supplies city names to an adapter view, striping the rows by position and marking one selected
 * row with an icon and a highlight color. Views are reused through a ViewHolder stored in each
 * row's tag. Tapping a row reports its position to the OnItemClickListener given at construction.
 * The selection index, color and icon are plain fields read in getView, so a change appears only
 * when rows are redrawn.
 */
package sjz.cn.bill.dman.customs_lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.model.City;

public class MyCityListAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mListData;
    private OnItemClickListener mlistener;
    /**
     * -1 matches no position, so no row is marked until setSelectedindex is called.
     */
    private int selectedindex = -1;
    /**
     * Both fields hold resource ids, not resolved values: getView passes selectedTextColor to
     * ContextCompat.getColor and selectedIcon to setImageResource.
     */
    private int selectedTextColor = R.color.app_main_color;
    private int selectedIcon = R.drawable.icon8_selected_orange;

    public MyCityListAdapter(List<City> listData,Context mContext,OnItemClickListener mlistener){
        this.mListData = listData;
        this.mContext = mContext;
        this.mlistener = mlistener;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * Only stores the index; the caller has to trigger a redraw, such as notifyDataSetChanged, for
     * the mark to move.
     */
    public void setSelectedindex(int selectedindex) {
        this.selectedindex = selectedindex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (mListData == null){
            return 0;
        }else {
            return mListData.size();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_province_city_area_list,null);
            holder = new ViewHolder();
            holder.mivSelected = convertView.findViewById(R.id.iv_selected);
            holder.mtvCityName = convertView.findViewById(R.id.tv_city_name);
            holder.content = convertView.findViewById(R.id.rl_parent);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mtvCityName.setText(mListData.get(position).getName());

        // Even positions get sv_background and odd ones white; for example, rows 0 and 2 are
        // shaded and row 1 is white.
        if (position % 2 == 0){
            holder.content.setBackgroundColor(ContextCompat.getColor(mContext,R.color.sv_background));
        }else {
            holder.content.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }

        // Both branches set the icon visibility and the text color, because a recycled view may
        // come from the previously selected row.
        if (position == selectedindex){
            holder.mivSelected.setVisibility(View.VISIBLE);
            holder.mtvCityName.setTextColor(ContextCompat.getColor(mContext,selectedTextColor));
        }else {
            holder.mivSelected.setVisibility(View.GONE);
            holder.mtvCityName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }

        holder.mivSelected.setImageResource(selectedIcon);

        // The listener is replaced on every call, so a reused view reports its current position
        // and not the one it was first built for.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.OnItemClicked(position);
            }
        });

        return convertView;
    }

    public interface OnItemClickListener {
        void OnItemClicked(int position);
    }

    private class ViewHolder{

        ImageView mivSelected;

        TextView mtvCityName;

        View content;
    }

}
