/*
 * Lets the user pick a province, city and area in three levels inside a popup, loading each level
 * from the server with queryRegion by its parent's region id. One ListView shows mListCurrent,
 * which is refilled in place from mListPro, mListCity or mListArea, while currentSelectLevel tells
 * the shared item-click handler which level a tap belongs to. Hot cities from queryHotCities are a
 * shortcut: choosing one selects its province, then loads and selects the city and opens its
 * areas. Tapping an area packs the three chosen City objects into a Bundle for OnSelectedListener
 * and dismisses the popup.
 */
package sjz.cn.bill.dman.customs_lock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.adapter.MyCityListAdapter;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.customs_lock.model.HotCity;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

// 弹出选择地址的菜单
public class PopupwindowAddressPick extends BasePopupWindow {

    private ListView mlvCityList;
    private TextView mtvProvince;
    private TextView mtvCity;
    private TextView mtvArea;
    private List<City> mListPro;
    private List<City> mListCity;
    private List<City> mListArea;
    private List<City> mListCurrent;
    private List<HotCity> mListHot;
    private RadioGroupLayout mrglHotCity;
    private View mvIndcPro;
    private View mvIndcCity;
    private View mvIndcArea;
    /**
     * Indexes into mListPro, mListCity and mListArea, with -1 meaning nothing is chosen. These
     * initializers, and the one for currentSelectLevel, run only after super() returns, that is
     * after initView, initData and initListener have already run from the base constructor.
     */
    private int selectedPro = -1;
    private int selectedCity = -1;
    private int selectedArea = -1;
    /**
     * 1 is province, 2 city and 3 area; it picks the branch in the item-click handler and the
     * indicator that setIndicator shows.
     */
    private int currentSelectLevel = 1;
    private MyCityListAdapter mAdapter;
    private View mrlTitle;
    private View mrlContent;
    private View mrlCancel;

    private OnSelectedListener onSelectedListener;
    /**
     * Set while a hot-city pick is under way and cleared when the user taps the province tab or a
     * city item, which also makes a pending hot-city city load be dropped.
     */
    private HotCity selectedHotCity;

    CommonHttpLoader mHttpLoader;

    public PopupwindowAddressPick(Context context) {
        super(context);
        // initData has already created the loader during super(), so this check finds it set.
        if (null == mHttpLoader) {
            mHttpLoader = new CommonHttpLoader(mContext, null);
        }
    }

    @Override
    protected void initView() {
        // The lists must exist before initData builds the adapter on mListCurrent, and this method
        // runs from the base constructor, ahead of any field initializer.
        mListPro = new ArrayList<>();
        mListCity = new ArrayList<>();
        mListArea = new ArrayList<>();
        mListCurrent = new ArrayList<>();
        mListHot = new ArrayList<>();
        mContentView = mInflater.inflate(R.layout.activity_address_pick, null);
        mlvCityList = mContentView.findViewById(R.id.lv_city_list);
        mtvProvince = mContentView.findViewById(R.id.tv_province);
        mtvCity = mContentView.findViewById(R.id.tv_city);
        mtvArea = mContentView.findViewById(R.id.tv_area);
        mvIndcPro = mContentView.findViewById(R.id.v_pro);
        mvIndcCity = mContentView.findViewById(R.id.v_city);
        mvIndcArea = mContentView.findViewById(R.id.v_area);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);

        mrglHotCity = mContentView.findViewById(R.id.rgl_hot_city);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(56), Utils.dip2px(29));
        layoutParams.bottomMargin = Utils.dip2px(12);
        mrglHotCity.setTvStyle(R.style.hot_city_text, layoutParams);
        mrglHotCity.setCancelable(false);
        mrglHotCity.setLine_num(4);
        mrglHotCity.setBackgroundAndTextColor(R.drawable.shape_address_pick_normal, R.drawable.shape_address_pick_selected,
                R.color.black, R.color.white);

        // The index maps straight into mListHot, because query_hot_city builds the names in that
        // list's order, and -1 is ignored. The province is matched by the hot city's parent region
        // id, so the province label updates only once mListPro is loaded. The city load is flagged
        // as hot, so its success handler selects the city itself.
        mrglHotCity.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int index) {
                if (-1 != index) {
                    selectedHotCity = mListHot.get(index);

                    for (int i = 0; i < mListPro.size(); i++) {
                        if (mListPro.get(i).getRegionId() == selectedHotCity.getParentRegionId()) {
                            selectedPro = i;
                            mtvProvince.setText(mListPro.get(i).getName());
                            mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            break;
                        }
                    }

                    mtvCity.setClickable(true);
                    query_city_list(2, selectedHotCity.getParentRegionId(), true);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // mListCurrent is handed to the adapter once and then only changed in place, so each
        // change needs notifyDataSetChanged.
        mAdapter = new MyCityListAdapter(mListCurrent, mContext, new MyCityListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClicked(int position) {
                switch (currentSelectLevel) {
                    case 1:
                        selectedPro = position;
                        mtvProvince.setText(mListPro.get(selectedPro).getName());
                        mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                        query_city_list(2, mListPro.get(selectedPro).getRegionId(), false);
                        break;
                    case 2:
                        // A manual city pick abandons any hot-city pick and clears its highlight.
                        if (null != selectedHotCity) {
                            selectedHotCity = null;
                            mrglHotCity.setSelectIndex(-1);
                        }

                        selectedCity = position;
                        mtvCity.setText(mListCity.get(selectedCity).getName());
                        mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        mtvCity.setClickable(true);
                        query_city_list(3, mListCity.get(selectedCity).getRegionId(), false);
                        break;
                    case 3:
                        selectedArea = position;
                        mtvArea.setText(mListArea.get(selectedArea).getName());
                        // Picking an area ends the flow with bundle keys province, city and area;
                        // onSelectedListener must be set by then.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("province", mListPro.get(selectedPro));
                        bundle.putSerializable("city", mListCity.get(selectedCity));
                        bundle.putSerializable("area", mListArea.get(selectedArea));

                        onSelectedListener.OnSelected(bundle);
                        mPopupwindow.dismiss();
                        break;
                }
            }
        });
        mlvCityList.setAdapter(mAdapter);

        mHttpLoader = new CommonHttpLoader(mContext, null);
        // Region id 0 requests the top level, the province list.
        query_city_list(1, 0, false);
        query_hot_city();
    }

    @Override
    protected void initListener() {

        // Going back to the province level clears the city and area labels and disables the city
        // tab until a new province or hot city is chosen. The cached province list is shown again
        // with the earlier pick highlighted and scrolled into view.
        mtvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != selectedHotCity) {
                    selectedHotCity = null;
                    mrglHotCity.setSelectIndex(-1);
                }

                currentSelectLevel = 1;
                mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                setIndicator();
                mtvArea.setText("");
                mtvCity.setText("");
                mtvCity.setClickable(false);
                mListCurrent.clear();
                mListCurrent.addAll(mListPro);
                mAdapter.setSelectedindex(selectedPro);
                mAdapter.notifyDataSetChanged();
                mlvCityList.smoothScrollToPosition(selectedPro);
            }
        });

        // Clickable only after a city-level choice; it shows the cached mListCity again without
        // reloading.
        mtvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSelectLevel = 2;
                mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                setIndicator();
                mtvArea.setText("");
                mListCurrent.clear();
                mListCurrent.addAll(mListCity);
                mAdapter.setSelectedindex(selectedCity);
                mAdapter.notifyDataSetChanged();
                mlvCityList.smoothScrollToPosition(selectedCity);
            }
        });

        // Taps on the root outside the title and content dismiss the popup. The empty listeners
        // below make those two views clickable, so taps inside them are consumed and never reach
        // this listener.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

    }


    private void setIndicator() {
        switch (currentSelectLevel) {
            case 1:
                mvIndcPro.setVisibility(View.VISIBLE);
                mvIndcCity.setVisibility(View.GONE);
                mvIndcArea.setVisibility(View.GONE);
                break;
            case 2:
                mvIndcPro.setVisibility(View.GONE);
                mvIndcCity.setVisibility(View.VISIBLE);
                mvIndcArea.setVisibility(View.GONE);
                break;
            case 3:
                mvIndcPro.setVisibility(View.GONE);
                mvIndcCity.setVisibility(View.GONE);
                mvIndcArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Clears stale levels before the request: type 2 falls through to clear the area list as well,
     * type 3 clears only areas, and type 1 clears nothing until the response arrives. Each success
     * branch refills its own list and mListCurrent, resets the adapter selection to -1, shows 请选择
     * on that level's tab and makes it the current level. setIndicator runs after every successful
     * response, including the dropped hot case.
     */
    private void query_city_list(final int childRegionType, int regionId, boolean isHot) {
        switch (childRegionType) {
            case 2:
                mListCity.clear();
                // 继续清空下级列表
            case 3:
                mListArea.clear();
                mListCurrent.clear();
                mAdapter.notifyDataSetChanged();
        }
        mHttpLoader.queryRegion(regionId, new BaseHttpLoader.CallBack2<BaseListResponse<City> >() {
            @Override
            public void onSuccess(BaseListResponse<City> v) {

                List<City> cityList = v.list;
                switch (childRegionType) {
                    case 1:
                        mListPro.clear();
                        mListPro.addAll(cityList);

                        mListCurrent.clear();
                        mListCurrent.addAll(cityList);
                        mAdapter.setSelectedindex(-1);
                        mAdapter.notifyDataSetChanged();

                        mtvProvince.setText("请选择");
                        mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                        currentSelectLevel = 1;

                        mtvCity.setClickable(false);

                        break;
                    case 2:
                        // A hot-city load is dropped if its pick was cancelled before the response
                        // arrived.
                        if (isHot && null == selectedHotCity) {
                            break;
                        }
                        mListCity.clear();
                        mListCity.addAll(cityList);

                        // On the hot path the city matching the hot city's region id is selected
                        // and its areas are loaded, still flagged as hot. The city list is never
                        // shown, so the area list from that next response is what the user sees.
                        if (isHot) {
                            for (int i = 0; i < mListCity.size(); i++) {
                                if (mListCity.get(i).getRegionId() == selectedHotCity.getRegionId()) {
                                    selectedCity = i;
                                    mtvCity.setText(mListCity.get(i).getName());
                                    mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                                    break;
                                }
                            }

                            query_city_list(3, selectedHotCity.getRegionId(), true);
                        } else {
                            mListCurrent.clear();
                            mListCurrent.addAll(cityList);
                            mAdapter.setSelectedindex(-1);
                            mAdapter.notifyDataSetChanged();

                            mtvCity.setText("请选择");
                            mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                            currentSelectLevel = 2;
                        }

                        break;
                    case 3:
                        mListArea.clear();
                        mListArea.addAll(cityList);

                        mListCurrent.clear();
                        mListCurrent.addAll(cityList);
                        mAdapter.setSelectedindex(-1);
                        mAdapter.notifyDataSetChanged();

                        mtvArea.setText("请选择");
                        mtvArea.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                        currentSelectLevel = 3;

                        break;
                }

                setIndicator();
            }

            @Override
            public void onFailed(BaseListResponse<City> v) {
                MyToast.showToast(mContext, "获取城市列表失败");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Appends to mListHot and passes only the names to the radio group; keeping the same order is
     * what lets onSelect indices point into mListHot.
     */
    private void query_hot_city() {

        mHttpLoader.queryHotCities(new BaseHttpLoader.CallBack2<BaseListResponse<HotCity> >() {
            @Override
            public void onSuccess(BaseListResponse<HotCity> v) {

                mListHot.addAll(v.list);

                List<String> list = new ArrayList<>();
                for (HotCity hc : mListHot) {
                    list.add(hc.getRegionName());
                }

                mrglHotCity.setData(list);
                mrglHotCity.initView();
            }

            @Override
            public void onFailed(BaseListResponse<HotCity> v) {
                MyToast.showToast(mContext, "获取城市列表失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    public interface OnSelectedListener {
        void OnSelected(Bundle bundle);
    }
}
