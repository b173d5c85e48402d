/*
 * Shows the cities under a province as rows of a check icon and a name, where the icon is filled
 * or outlined from each City's isSelected; the adapter only reads that flag, so code that toggles
 * it must call notifyDataSetChanged to redraw the icons.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.model.City;

/**
 * 省份下展开的城市列表，勾选状态保存在 City 中
 */
public class AdapterChooseSubCity extends BaseAdapter {
    List<City> mListCity;
    Context mContext;

    public AdapterChooseSubCity(List<City> listCity, Context context) {
        this.mListCity = listCity;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // 城市尚未加载时列表为 null
        return mListCity == null ? 0 : mListCity.size();
    }

    @Override
    public Object getItem(int position) {
        return mListCity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled without a holder, and both the icon and the name are reset on every
        // call so a reused row never keeps another city's check state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choosecity_sub, parent, false);
        }
        City city = mListCity.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_select)).setImageResource(city.isSelected
                ? R.drawable.mark_checked_blue_rect : R.drawable.mark_checked_blue_rect_stroke);
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(city.name);
        return convertView;
    }
}
