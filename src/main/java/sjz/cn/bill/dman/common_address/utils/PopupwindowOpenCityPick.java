/*
 * A popup that lets the user pick a province, then a city, then a district from the opened regions
 * the server reports, and hands all three back in a Bundle. initView finds the views and sets up
 * the hot-city chips, and initData builds the list adapter and loads the provinces.
 * query_city_list posts the parent region id and, depending on the child level asked for, fills
 * mListPro, mListCity or mListArea and copies the result into mListCurrent, the list shown on
 * screen. currentSelectLevel decides what a tap on a list row means, and the header texts let the
 * user step back a level. Choosing a hot city chains two requests, cities then districts, so the
 * list lands directly on that city's districts.
 */
package sjz.cn.bill.dman.common_address.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.customs_lock.adapter.MyCityListAdapter;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.customs_lock.model.HotCity;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class PopupwindowOpenCityPick extends BasePopupWindow {
    private List<City> mListPro;//省列表
    private List<City> mListCity;//市列表
    private List<City> mListArea;//区列表
    /**
     * The list passed to MyCityListAdapter; every level switch refills it with clear and addAll
     * and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<City> mListCurrent;//当前数据
    private List<HotCity> mListHot;//热门城市

    private TextView mtvProvince, mtvCity, mtvArea;
    private View mvIndcPro, mvIndcCity, mvIndcArea, mrlTitle, mrlContent, mrlCancel;
    /**
     * Row indexes into mListPro, mListCity and mListArea, with -1 meaning nothing picked yet.
     */
    private int selectedPro = -1, selectedCity = -1, selectedArea = -1;//选中项索引
    /**
     * 1 is province, 2 is city and 3 is district; it picks the branch in the row click handler and
     * which indicator setIndicator shows.
     */
    private int currentSelectLevel = 1;//当前选中级别
    /**
     * Set only through the chip listener, and cleared when the user taps the province header or
     * picks a city row by hand.
     */
    private HotCity selectedHotCity;//选中的热门城市

    private ListView mlvCityList;
    private MyCityListAdapter mAdapter;
    private RadioGroupLayout mrglHotCity;//热门城市控件
    private OnSelectedListener onSelectedListener;


    public PopupwindowOpenCityPick(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mListPro = new ArrayList<City>();
        mListCity = new ArrayList<City>();
        mListArea = new ArrayList<City>();
        mListCurrent = new ArrayList<City>();
        mListHot = new ArrayList<HotCity>();

        mContentView = mInflater.inflate(R.layout.popupwindow_open_city_pick, null);
        mlvCityList = (ListView) mContentView.findViewById(R.id.lv_city_list);
        mtvProvince = (TextView) mContentView.findViewById(R.id.tv_province);
        mtvCity = (TextView) mContentView.findViewById(R.id.tv_city);
        mtvArea = (TextView) mContentView.findViewById(R.id.tv_area);
        mvIndcPro = mContentView.findViewById(R.id.v_pro);
        mvIndcCity = mContentView.findViewById(R.id.v_city);
        mvIndcArea = mContentView.findViewById(R.id.v_area);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);

        mrglHotCity = (RadioGroupLayout) mContentView.findViewById(R.id.rgl_hot_city);

        //初始化热门城市
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(56), Utils.dip2px(29));
        params.bottomMargin = Utils.dip2px(12);
        mrglHotCity.setTvStyle(R.style.hot_city_text, params);
        mrglHotCity.setCancelable(false);
        mrglHotCity.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int index) {
                // An index of -1 means no chip is selected, so nothing is looked up or loaded.
                if (index == -1) return;
                selectedHotCity = mListHot.get(index);
                //找到所属省份
                for (int a = 0; a < mListPro.size(); a++) {
                    if (mListPro.get(a).getRegionId() == selectedHotCity.getParentRegionId()) {
                        selectedPro = a;
                        mtvProvince.setText(mListPro.get(a).getName());
                        mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        break;
                    }
                }
                //获取城市列表
                mtvCity.setClickable(true);
                // ishot true makes the response handler select the city itself and go on to the
                // districts. For example, a hot city with parentRegionId 13 and regionId 1301
                // loads the cities of 13, marks 1301, then loads the districts of 1301.
                query_city_list(2, selectedHotCity.getParentRegionId(), true);
            }
        });

    }

    @Override
    protected void initData() {
        mAdapter = new MyCityListAdapter(mListCurrent, mContext, new MyCityListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClicked(int index) {
                // The tapped index is a position in mListCurrent, which holds the list of the
                // current level at that moment.
                switch (currentSelectLevel) {
                    case 1:
                        selectedPro = index;
                        mtvProvince.setText(mListPro.get(selectedPro).getName());
                        mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        //获取城市列表
                        query_city_list(2, mListPro.get(selectedPro).getRegionId(), false);
                        break;
                    case 2:
                        // Picking a city by hand drops the hot-city shortcut, so the chip is
                        // deselected as well.
                        if (selectedHotCity != null) {
                            selectedHotCity = null;
                            mrglHotCity.setSelectIndex(-1);
                        }
                        selectedCity = index;
                        mtvCity.setText(mListCity.get(selectedCity).getName());
                        mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        // The city header only becomes tappable once a city has been chosen, so
                        // the user cannot go back to an empty city list.
                        mtvCity.setClickable(true);
                        //获取区县列表
                        query_city_list(3, mListCity.get(selectedCity).getRegionId(), false);
                        break;
                    case 3:
                        selectedArea = index;
                        mtvArea.setText(mListArea.get(selectedArea).getName());
                        // The province and city come from the stored indexes, so they must still
                        // point into the current lists. onSelectedListener must have been set
                        // through setOnSelectedListener before a district is tapped, because it is
                        // called without a null check.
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
        mAdapter.setSelectedIcon(R.drawable.icon8_selected_orange);
        mAdapter.setSelectedTextColor(R.color.color_theme_orange);
        mlvCityList.setAdapter(mAdapter);

        //初始获取省份列表
        query_city_list(1, 0, false);
    }

    @Override
    protected void initListener() {
        mtvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the province list, blanks the city and district labels and disables
                // the city header, then marks and scrolls to the previously chosen province.
                if (selectedHotCity != null) {
                    selectedHotCity = null;
                    mrglHotCity.setSelectIndex(-1);
                }
                currentSelectLevel = 1;
                mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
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
        mtvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the already loaded mListCity again without a new request, keeping the
                // chosen city marked and clearing the district label.
                currentSelectLevel = 2;
                mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                setIndicator();
                mtvArea.setText("");
                mListCurrent.clear();
                mListCurrent.addAll(mListCity);
                mAdapter.setSelectedindex(selectedCity);
                mAdapter.notifyDataSetChanged();
                mlvCityList.smoothScrollToPosition(selectedCity);
            }
        });
        // A tap outside the title and content closes the popup. The empty listeners on the title
        // and content consume taps there, so those taps do not reach this handler.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });
    }

    /**
     * Shows only the underline of the current level; any level value other than 1 to 3 leaves all
     * three as they are.
     */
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
     * childRegionType is not sent to the server; it only says which list the response fills.
     * Before the request, the lists below that level and the visible list are emptied so old rows
     * do not show while waiting; level 1 clears nothing beforehand.
     */
    private void query_city_list(final int childRegionType, int parentRegionId, final boolean ishot) {
        switch (childRegionType) {
            case 2:
                mListCity.clear();
                mListArea.clear();
                mListCurrent.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mListArea.clear();
                mListCurrent.clear();
                mAdapter.notifyDataSetChanged();
                break;

        }
        String params = new RequestBody().addParams("interface", "query_opened_region")
                .addParams("parentRegionId", parentRegionId)
                .getDataString();
        new TaskHttpPost(mContext, params, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty response is treated as a network error and leaves every list unchanged.
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                } else
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // returnCode 0 is success, 1004 means no regions are open under this
                        // parent, and any other code gets a generic failure toast; a JSONException
                        // is only printed.
                        if (jsonObject.getInt("returnCode") == 0) {
                            List<City> list = new ArrayList<City>();
                            for (int a = 0; a < jsonObject.getJSONArray("list").length(); a++) {
                                // Each array element is turned back into a JSON string and mapped
                                // onto City with Gson.
                                City city = new Gson().fromJson(jsonObject.getJSONArray("list").get(a).toString(), City.class);
                                list.add(city);
                            }
                            switch (childRegionType) {
                                // A fresh province load resets the row mark, disables the city
                                // header and shows the prompt text in the theme colour.
                                case 1:
                                    mListPro.clear();
                                    mListPro.addAll(list);
                                    mListCurrent.clear();
                                    mListCurrent.addAll(list);
                                    mAdapter.setSelectedindex(-1);
                                    mAdapter.notifyDataSetChanged();
                                    mtvCity.setClickable(false);
                                    mtvProvince.setText("请选择");
                                    mtvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                                    currentSelectLevel = 1;
                                    break;
                                case 2:
                                    mListCity.clear();
                                    mListCity.addAll(list);
                                    // On the hot path the city list is not shown. The hot city is
                                    // located by regionId to set selectedCity and the city label,
                                    // and if nothing matches, selectedCity keeps its earlier
                                    // value.
                                    if (ishot) {
                                        for (int a = 0; a < mListCity.size(); a++)
                                            if (mListCity.get(a).getRegionId() == selectedHotCity.getRegionId()) {
                                                selectedCity = a;
                                                mtvCity.setText(mListCity.get(a).getName());
                                                mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                                                break;
                                            }
                                        // The district request reuses the hot city's own regionId,
                                        // and currentSelectLevel only becomes 3 when that second
                                        // response arrives; the level 3 branch ignores ishot.
                                        query_city_list(3, selectedHotCity.getRegionId(), true);
                                    } else {
                                        mListCurrent.clear();
                                        mListCurrent.addAll(list);
                                        mAdapter.setSelectedindex(-1);
                                        mAdapter.notifyDataSetChanged();
                                        mtvCity.setText("请选择");
                                        mtvCity.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                                        currentSelectLevel = 2;
                                    }
                                    break;
                                case 3:
                                    mListArea.clear();
                                    mListArea.addAll(list);
                                    mListCurrent.clear();
                                    mListCurrent.addAll(list);
                                    mAdapter.setSelectedindex(-1);
                                    mAdapter.notifyDataSetChanged();
                                    mtvArea.setText("请选择");
                                    mtvArea.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                                    currentSelectLevel = 3;
                                    break;
                            }
                            // Runs after every successful load, so the underline follows the level
                            // set just above; on the hot path with level 2 it still shows the
                            // previous level until the districts arrive.
                            setIndicator();
                        } else if (jsonObject.getInt("returnCode") == 1004)
                            MyToast.showToast(mContext, "暂无开通城市");
                        else
                            MyToast.showToast(mContext, "获取城市列表失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }).execute();
    }

    /**
     * Requests at most 8 hot cities (maxCount 8) and adds them to mListHot.
     */
    private void query_hot_city() {
        String params = new RequestBody().addParams("interface", "query_hot_cities")
                .addParams("maxCount", 8)
                .getDataString();
        new TaskHttpPost(mContext, params, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                } else
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("returnCode") == 0) {
                            List<HotCity> list = new ArrayList<HotCity>();
                            for (int a = 0; a < jsonObject.getJSONArray("list").length(); a++) {
                                HotCity hotCity = new Gson().fromJson(jsonObject.getJSONArray("list").get(a).toString(), HotCity.class);
                                list.add(hotCity);
                            }
                            mListHot.addAll(list);
                            List<String> stringList = new ArrayList<String>();
                            // Names are built from the whole of mListHot in order, so chip i
                            // corresponds to mListHot.get(i), which the chip listener relies on.
                            for (HotCity hotCity : mListHot) {
                                stringList.add(hotCity.getRegionName());
                            }
                            mrglHotCity.setData(stringList);
                            mrglHotCity.initView();
                        } else
                            MyToast.showToast(mContext, "获取城市列表失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }).execute();
    }

    /**
     * Receives a Bundle whose "province", "city" and "area" keys each hold a serialized City.
     */
    public interface OnSelectedListener {
        void OnSelected(Bundle bundle);
    }

    /**
     * Must be called before the user can reach the district step, since the level 3 click calls
     * this listener directly.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

}
