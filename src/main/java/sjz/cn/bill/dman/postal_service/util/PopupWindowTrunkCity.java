/*
 * Popup listing trunk-line provinces, each with its cities laid out as tags in a flow layout. The
 * constructor stores the data, attaches AdapterTrunkCity to the ButterKnife-bound list, then caps
 * the list's height once the rows grow tall. A province with no cities shows a single all-cities
 * tag, which is written into the data object itself. Taps on the root area or the cancel button
 * both reach onClosePop and dismiss the popup.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.postal_service.model.CityTrunk;

public class PopupWindowTrunkCity extends BasePopupWindow {
    @BindView(R.id.lv_city_list)
    ListView mlvCity;
    List<CityTrunk> mListData;

    public PopupWindowTrunkCity(Context context, List<CityTrunk> mListData) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // mlvCity is used right after super returns, so initView must already have bound it by
        // then. mListData is assigned before resetListViewHeight because measuring calls getView,
        // which reads it.
        this.mListData = mListData;
        AdapterTrunkCity adapter = new AdapterTrunkCity();
        mlvCity.setAdapter(adapter);

        resetListViewHeight();
    }

    @Override
    protected void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_trunk_city, null);
        ButterKnife.bind(this, mContentView);
    }

    /**
     * The binding class attaches this handler to both the root container and the cancel button.
     */
    @OnClick({R.id.rl_pop, R.id.btn_cancel})
    public void onClosePop(View view) {
        dismiss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置ProvinceListview的高度（大于等于3item时生效）
     */
    private void resetListViewHeight() {
        // The cap is 70% of the window height, truncated to int; for example, a 2000 px window
        // gives 1400.
        int maxListHeight = (int) (sjz.cn.bill.dman.common.Utils.getWindowHeight(mContext) * 0.7);
        ListAdapter adapter = mlvCity.getAdapter();
        // With no adapter or fewer than three rows, the list keeps the height set by its layout.
        if (adapter == null || adapter.getCount() < 3) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built and measured with spec 0, which means UNSPECIFIED, and the heights
            // are summed until the cap is reached. For example, 500 px rows under a 1400 cap give
            // 500, 1000, 1500, so the third row sets the height to 1400 and the loop stops. If the
            // total never reaches the cap, the height is left unchanged.
            View listItem = adapter.getView(i, null, mlvCity);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            if (totalHeight >= maxListHeight) {
                ViewGroup.LayoutParams lp = mlvCity.getLayoutParams();
                lp.height = maxListHeight;
                mlvCity.setLayoutParams(lp);
                break;
            }
        }
    }

    public class AdapterTrunkCity extends BaseAdapter {
        /**
         * One shared placeholder tag with id -1, put into any province that has no cities.
         */
        CityTrunk.CityBean cityAll = new CityTrunk.CityBean(-1, "全部");

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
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
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            PopupWindowTrunkCity.ViewHolder holder;
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_trunk_city_item, null);
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            CityTrunk cityTrunk = mListData.get(i);
            holder.tvProvince.setText(cityTrunk.name);
            // A null or empty city list is replaced with a one-element list holding cityAll. The
            // change is made on the object inside mListData, so later binds find the list already
            // filled.
            if (cityTrunk.cities == null || cityTrunk.cities.size() <= 0) {
                cityTrunk.cities = new ArrayList<>();
                cityTrunk.cities.add(cityAll);
            }
            // A fresh TagAdapter is set on every bind, so recycled rows show the current
            // province's cities.
            holder.flCity.setAdapter(new TagAdapter<CityTrunk.CityBean>(cityTrunk.cities) {
                @Override
                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, CityTrunk.CityBean iterm) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_window_trunk_city_item_fl_text, null);
                    tv.setText(cityTrunk.cities.get(position).name);
                    tv.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    return tv;
                }
            });
            return contentView;
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_province)
        TextView tvProvince;
        @BindView(R.id.fl_city)
        TagFlowLayout flCity;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
