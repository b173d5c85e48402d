/*
 * Renders one flat list of CityBean in which header rows, marked by isTitle, show a first letter
 * and the other rows show a city name. Both kinds share one layout holding both TextViews, and
 * each call switches which one is visible.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.CityBean;

/**
 * 开通城市列表：字母标题行显示首字母，城市行显示城市名
 */
public class CityListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityBean> mList;

    public CityListAdapter(Context context, List<CityBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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
        // Any recycled view may have been a header or a city row before, which is why both
        // visibilities are set again on every call below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        CityBean bean = mList.get(position);
        // Views are looked up on each call; this adapter keeps no holder.
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        TextView tvName = convertView.findViewById(R.id.tv_city_name);
        // 标题行只显示字母，城市行只显示名称
        if (bean.isTitle) {
            tvLetter.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvLetter.setText(bean.firstLetter);
        } else {
            tvLetter.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(bean.name);
        }
        return convertView;
    }
}
