/*
 * Lets the user pick an address from three sources and returns it to the screen that started this
 * one. The sources are AMap POIs near the current location fix or near a chosen city's centre,
 * addresses fetched from the server's history, and AMap keyword search results. onCreate binds the
 * views and attaches listeners, then initData reads the launch intent's mode and starts the
 * history and nearby queries. Their async callbacks fill per-source lists, and updateListData
 * copies one of them into the list behind the near/history ListView. A city overlay loads opened
 * cities from the server once, groups them under letter headers and lets a side letter bar jump
 * through them. Tapping an address copies it into an AddressInfo, attaches it to the launch intent
 * under LOCATION_INFO and finishes.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.CityBean;
import sjz.cn.bill.dman.model.LocationBean;
import sjz.cn.bill.dman.postal_service.adapter.AddressItemAdapter;
import sjz.cn.bill.dman.postal_service.adapter.CityListAdapter;

public class ActivityPostSenderAddressDetail extends BaseActivity {

    /**
     * Two address adapters: the first always reads mListData for the near/history tabs, the second
     * reads mSearchListData for keyword results.
     */
    AddressItemAdapter myNearAndHisAdapter;
    AddressItemAdapter mySearchAdapter;
    EditText metKeySearch;
    EditText metSearch;
    LinearLayout mllCancel;
    LinearLayout mllNearAddress;
    LinearLayout mllHistoryAddress;
    RelativeLayout mrlSearchHint;
    RelativeLayout mrlCityList;
    RelativeLayout mrlCity;
    ImageView mivNearAddress;
    ImageView mivHistoryAddress;
    ImageView mivCityName;
    LinearLayout mllRightList;
    TextView mtvNearAddress;
    TextView mtvHistoryAddress;
    TextView mtvCityName;
    ListView mNearHisListView;
    ListView mSearchListView;
    RelativeLayout mrlNearHisLayout;
    RelativeLayout mrlSearchLayout;
    View mViewProgress;

    /**
     * mNearListData and mHistoryListData cache each tab's results, while mListData is the single
     * list bound to the near/history adapter; updateListData refills it from whichever cache
     * should be shown.
     */
    List<LocationBean> mNearListData;
    List<LocationBean> mHistoryListData;
    List<LocationBean> mListData;
    List<LocationBean> mSearchListData;

    /**
     * City lists: mListCity holds the parsed server cities, mListCityAndTitle adds one letter
     * header per first letter, mListCityNoTile holds the latest filter matches, mListCityShowData
     * backs the city adapter, and mListChar holds the A–Z side-bar letters.
     */
    List<CityBean> mListCity;
    List<CityBean> mListCityAndTitle;
    List<CityBean> mListCityNoTile;
    List<CityBean> mListCityShowData;
    List<String> mListChar;
    // 存储寄件、收件、修改地址需要传递的信息；
    AddressInfo mSelectedAddressInfo = new AddressInfo();
    /**
     * The launch intent is reused as the result intent, so any extras the caller passed in go back
     * together with LOCATION_INFO.
     */
    Intent intent;

    /**
     * Mode from the "face_tag" extra. A missing extra makes it null, which matches no literal in
     * initData and falls through to the generic hint.
     */
    private String send_or_receive = "sender_address";
    /**
     * addressType sent with get_history_address: it stays 0 for the sender mode and unknown modes,
     * is 1 for the receiver mode, and uses the caller's operation_address_type for edit or add.
     */
    private int id_history_address_type = 0;
    private CityListAdapter myCityListAdapter;
    private ListView mCityListView = null;
    private TextView mCurrentGroupChar = null;
    private LinearLayout mGroupLayout = null;
    /**
     * Pixel height of one side-bar letter cell, set on the first window focus. Dividing a touch y
     * by it gives the letter index, so it must be non-zero before any touch arrives.
     */
    private int mGroupLetterHeight = 0;
    /**
     * Maps a letter to the position of its header row in mListCityAndTitle, which is also its
     * position in the unfiltered displayed list.
     */
    private HashMap<String, Integer> mCurrentGroupLetterIndex = new HashMap<>();
    /**
     * Set when a city is tapped. While the shown city differs from the fix city, doQueryAbout
     * centres the nearby search on this bean's centre coordinates.
     */
    CityBean mCurSelectedCityBean = null;  // 当前选择的城市
    /**
     * Extra key under which the chosen AddressInfo is returned to the caller.
     */
    public static final String LOCATION_INFO = "location_info";
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 软键盘弹出时平移窗口
        setContentView(R.layout.activity_post_sender_address_detail);
        // The order matters: initView must fill the view fields before initListener attaches to
        // them, and initData sets adapters on those views before its queries can deliver results.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While no location fix exists, every resume asks Utils to check that the location service
        // is enabled and that location permission has been granted.
        if (GDLocationClient.mCurrentAmapLocation == null) {
            Utils.checkLocServerEnabled(this);
            Utils.checkLocPermissionIsGranted(this);
        }
    }

    private void initData() {
        // 存储附近地址信息的集合
        mNearListData = new ArrayList<>();
        // 存储历史地址信息的集合
        mHistoryListData = new ArrayList<>();
        mListData = new ArrayList<>();
        // 初始化附近和历史地址列表的adapter
        myNearAndHisAdapter = new AddressItemAdapter(this, mListData);
        mNearHisListView.setAdapter(myNearAndHisAdapter);
        mSearchListData = new ArrayList<>();
        // 初始化搜索结果的adapter
        mySearchAdapter = new AddressItemAdapter(this, mSearchListData);
        mSearchListView.setAdapter(mySearchAdapter);

        mListCity = new ArrayList<>();
        mListCityAndTitle = new ArrayList<>();
        mListCityNoTile = new ArrayList<>();
        mListCityShowData = new ArrayList<>();
        mListChar = new ArrayList<>();
        myCityListAdapter = new CityListAdapter(this, mListCityShowData);
        mCityListView.setAdapter(myCityListAdapter);

        // The launch mode sets the search hint and the history addressType. The shop mode hides
        // the history tab but still sends the history query below.
        intent = getIntent();
        if (intent != null) {
            send_or_receive = intent.getStringExtra("face_tag");
            if ("sender_address".equals(send_or_receive)) {
                // 寄件地址使用默认提示和历史地址类型
            } else if ("receiver_address".equals(send_or_receive)) {
                metKeySearch.setHint("您要寄到哪儿");
                id_history_address_type = 1;
            } else if ("edit_address".equals(send_or_receive) || "add_address".equals(send_or_receive)) {
                metKeySearch.setHint("您的常用地址");
                id_history_address_type = intent.getIntExtra("operation_address_type", 0);
            } else if ("choose_address_shop".equals(send_or_receive)) {
                metKeySearch.setHint("请选择地址");
                mllHistoryAddress.setVisibility(View.GONE);
            } else {
                metKeySearch.setHint("请选择地址");
            }
            // The history query is sent with the addressType chosen just above, so it has to come
            // after this branch.
            doQueryHistoryAddress();
        }
        // The nearby search runs even when no intent is present and uses the city label's current
        // text.
        doQueryAbout();
    }

    public void initView() {
        mrlCity = (RelativeLayout) findViewById(R.id.rl_city_name);
        mtvCityName = (TextView) findViewById(R.id.tv_city_name);
        mivCityName = (ImageView) findViewById(R.id.iv_city_mark);
        metKeySearch = (EditText) findViewById(R.id.et_address_search);
        mllCancel = (LinearLayout) findViewById(R.id.ll_cancel);

        mllNearAddress = (LinearLayout) findViewById(R.id.ll_near_address);
        mllHistoryAddress = (LinearLayout) findViewById(R.id.ll_history_address);
        mivNearAddress = (ImageView) findViewById(R.id.iv_near_address);
        mivHistoryAddress = (ImageView) findViewById(R.id.iv_history_address);
        mtvNearAddress = (TextView) findViewById(R.id.tv_near_address);
        mtvHistoryAddress = (TextView) findViewById(R.id.tv_history_address);
        mNearHisListView = (ListView) findViewById(R.id.list_view_address);
        mSearchListView = (ListView) findViewById(R.id.list_view_search_address);

        mrlNearHisLayout = (RelativeLayout) findViewById(R.id.rl_near_and_history_address);
        mrlSearchLayout = (RelativeLayout) findViewById(R.id.rl_city_search_result);
        mrlSearchHint = (RelativeLayout) findViewById(R.id.rl_search_icon_hint);

        mrlCityList = (RelativeLayout) findViewById(R.id.rl_city_list);
        metSearch = (EditText) findViewById(R.id.et_search);
        mllRightList = (LinearLayout) findViewById(R.id.ll_right_list);
        mCityListView = (ListView) findViewById(R.id.contactsList);
        mCurrentGroupChar = (TextView) findViewById(R.id.currentGroupLetter);
        mGroupLayout = (LinearLayout) findViewById(R.id.groupLettersLayout);
        mViewProgress = findViewById(R.id.progress_public_layout);
    }

    private void initListener() {
        mrlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the overlay loads cities only while mListCity is empty. A failed or
                // empty load leaves it empty, so the next open retries, and later opens reuse the
                // cached list.
                mtvCityName.setTextColor(getResources().getColor(R.color.color_city_select));
                mivCityName.setImageResource(R.drawable.triangle_down_blue);
                mrlCityList.setVisibility(View.VISIBLE);

                if (mListCity.size() == 0) {
                    doQueryOpeningCity();
                }
            }
        });
        mllCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the city overlay first if it is open. Only a press with the
                // overlay closed leaves the screen, and it does so without a chosen address.
                if (mrlCityList.getVisibility() == View.VISIBLE) {
                    hideCityList();
                } else
                    onBack(false, null);
            }
        });
        mllNearAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mllHistoryAddress.setBackgroundColor(getResources().getColor(R.color.background_gray));
                mtvHistoryAddress.setTextColor(Color.GRAY);
                mivHistoryAddress.setImageResource(R.drawable.history_clock_gray);
                mllNearAddress.setBackgroundColor(Color.WHITE);
                mtvNearAddress.setTextColor(Color.BLACK);
                mivNearAddress.setImageResource(R.drawable.near_mark_normal);
                // Cached near results appear at once. The refresh that follows is also shown,
                // because this click makes the near text black and the near callback skips only
                // gray.
                updateListData(mNearListData);
                doQueryAbout();
            }
        });
        mllHistoryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mllNearAddress.setBackgroundColor(getResources().getColor(R.color.background_gray));
                mtvNearAddress.setTextColor(Color.GRAY);
                mivNearAddress.setImageResource(R.drawable.near_mark_gray);
                mllHistoryAddress.setBackgroundColor(Color.WHITE);
                mtvHistoryAddress.setTextColor(Color.BLACK);
                mivHistoryAddress.setImageResource(R.drawable.history_clock_normal);
                // History is refetched only when the cache is empty. The current cache, possibly
                // empty, is shown now, and a fresh reply is pushed because this click turns the
                // history text black.
                if (mHistoryListData.size() == 0) {
                    doQueryHistoryAddress();
                }
                updateListData(mHistoryListData);
            }
        });
        metKeySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change sends a new async POI search. An emptied field only hides the
                // result panel and sends no query.
                String keyword = charSequence.toString().trim();  // 搜索关键字
                if (keyword.length() == 0) {
                    mrlSearchLayout.setVisibility(View.GONE);
                } else {
                    String newCityName = mtvCityName.getText().toString();  // 根据城市名做就匹配搜索
                    // The search is limited to the city shown in the label, with at most 30 POIs
                    // from the first page.
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "", newCityName);// 使用城市限制搜索语句  ，输入城市为空将会扫描整个国内
                    query.setCityLimit(true);
                    query.setPageSize(30);
                    query.setPageNum(0);
                    PoiSearch poiSearch = new PoiSearch(ActivityPostSenderAddressDetail.this, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int resultCode) {
                            // 解析result获取搜索POI信息
                            if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois().size() > 0) {
                                // Any useful reply closes the city overlay, so results are never
                                // hidden behind it.
                                hideCityList();
                                if (TextUtils.isEmpty(metKeySearch.getText())) { // 防止已经删除了关键字，而上次响应的查询结果又显示
                                    mrlSearchLayout.setVisibility(View.GONE);
                                } else {  // 根据响应结果填充关键字查询结果
                                    mrlSearchLayout.setVisibility(View.VISIBLE);
                                    // Earlier results are replaced outright. POIs that fail
                                    // checkLocationInfoIsComplete are dropped, so the list can
                                    // hold fewer than 30 entries.
                                    mSearchListData.clear();
                                    List<PoiItem> poiList = poiResult.getPois();
                                    for (int i = 0; i < poiList.size(); i++) {
                                        PoiItem locationInfo = poiList.get(i);
                                        if (checkLocationInfoIsComplete(locationInfo)) {
                                            // The detail line joins city, district and snippet
                                            // with no separator; for example, city "A", district
                                            // "B" and snippet "C" give "ABC".
                                            String detailDes = locationInfo.getCityName() + locationInfo.getAdName() + locationInfo.getSnippet();
                                            Log.i("sender_address", "onPoiSearched: detailDes = " + detailDes);
                                            String userInputAddress = metKeySearch.getText().toString();
                                            LocationBean addressInfoItem = new LocationBean(locationInfo.getTitle(), detailDes,
                                                    "", locationInfo.getLatLonPoint().getLatitude(), locationInfo.getLatLonPoint().getLongitude(),
                                                    locationInfo.getProvinceName(), locationInfo.getCityName(), locationInfo.getAdName());
                                            mSearchListData.add(addressInfoItem);
                                        }
                                    }
                                    mySearchAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On failure or zero POIs the panel is still shown, with whatever
                                // mSearchListData held before.
                                mrlSearchLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {
                        }
                    });
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search adapter is refreshed after every edit, even though the list content
                // changes only in the async callback.
                mySearchAdapter.notifyDataSetChanged();
            }
        });
        mNearHisListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both address lists pass their own backing list to itemCleck, so position i
                // indexes the same data the tapped adapter shows.
                itemCleck(mListData, i);
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemCleck(mSearchListData, i);
            }
        });

        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters the opened cities on every edit and builds a fresh list rather than
                // editing the one currently shown.
                List<CityBean> _tempListCity = new ArrayList<CityBean>();
                if (charSequence.length() > 0) {
                    String _inputStr = charSequence.toString();
                    for (int j = 0; j < mListCityAndTitle.size(); j++) {
                        CityBean c = mListCityAndTitle.get(j);

                        // A non-header city matches when its name contains the input, its
                        // pinyinLetter contains the upper-cased input, or its abbrLetter equals
                        // the input ignoring case. For example, "sh" is tested as "SH" against
                        // pinyinLetter. Headers are never kept, so filtered views have no letter
                        // rows.
                        if (!c.isTitle && (c.name.contains(_inputStr) || c.pinyinLetter.contains(_inputStr.toUpperCase()) || c.abbrLetter.equalsIgnoreCase(_inputStr))) {
                            // 非ABC标题
                            _tempListCity.add(c);
                        }
                    }
                    mListCityNoTile = _tempListCity;
                    updataCityList(mListCityNoTile);
                    // The letter bar and hint are hidden while filtering, since
                    // mCurrentGroupLetterIndex positions refer only to the unfiltered list.
                    mllRightList.setVisibility(View.GONE);
                    mrlSearchHint.setVisibility(View.GONE);
                } else {
                    // Empty input restores the full list with headers, together with the letter
                    // bar and hint.
                    mrlSearchHint.setVisibility(View.VISIBLE);
                    mllRightList.setVisibility(View.VISIBLE);
                    updataCityList(mListCityAndTitle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes mListCityShowData, which is what the adapter shows, whether filtered
                // or not.
                CityBean cityName = mListCityShowData.get(i);
                if (!cityName.isTitle) {  // 不接收标题字母的选择
                    hideCityList();
                    mCurSelectedCityBean = cityName;
                    mtvCityName.setText(cityName.name);
                    // Clearing the filter text makes the watcher take its empty branch, restoring
                    // the full list and letter bar for the next time the overlay opens.
                    metSearch.setText("");

                    // 根据新选择的城市更新附近地址
                    doQueryAbout();
                }
            }
        });
    }

    /**
     * Closes the overlay and restores the label's colour and arrow. The bounds check matters
     * because mSelectedLetterIndex is -1 after a touch is released and mTextViewList stays empty
     * until the first window focus.
     */
    private void hideCityList() {
        mrlCityList.setVisibility(View.GONE);
        mtvCityName.setTextColor(Color.BLACK);
        mivCityName.setImageResource(R.drawable.triangle_up_gray);

        if (mSelectedLetterIndex >= 0 && mSelectedLetterIndex < mTextViewList.size()) {
            mTextViewList.get(mSelectedLetterIndex).setBackgroundResource(R.drawable.bg_city_letter);
        }
    }

    /**
     * Copies the tapped entry into the shared mSelectedAddressInfo, attaches it to the launch
     * intent and finishes with a result. The list parameter shadows the field of the same name and
     * may be any of the displayed lists.
     */
    private void itemCleck(List<LocationBean> mNearListData, int i) {
        LocationBean addressInfoEntity = mNearListData.get(i);
        mSelectedAddressInfo.location = addressInfoEntity.getLocationTitle();
        mSelectedAddressInfo.locationDetail = addressInfoEntity.getLocationDetail();
        mSelectedAddressInfo.userInputAddress = addressInfoEntity.getUserInputAddress();
        mSelectedAddressInfo.latitude = addressInfoEntity.getLatitude();
        mSelectedAddressInfo.longitude = addressInfoEntity.getLongitude();
        // lngAndLat is written as "longitude,latitude"; for example, longitude 114.5 and latitude
        // 38.0 give "114.5,38.0", the same order doQueryHistoryAddress splits back apart.
        mSelectedAddressInfo.lngAndLat = addressInfoEntity.getLongitude() + "," + addressInfoEntity.getLatitude();

        mSelectedAddressInfo.province = addressInfoEntity.getProvince();
        mSelectedAddressInfo.city = addressInfoEntity.getCity();
        mSelectedAddressInfo.area = addressInfoEntity.getArea();
        Log.i("sender_address", "itemCleck: address = " + mSelectedAddressInfo.location
                + ", addressDetail = " + mSelectedAddressInfo.locationDetail
                + ", province = " + mSelectedAddressInfo.province + ", city = " + mSelectedAddressInfo.city + ", area = " + mSelectedAddressInfo.area
                + ", longitude = " + mSelectedAddressInfo.longitude + ", latitude = " + mSelectedAddressInfo.latitude);
        intent.putExtra(LOCATION_INFO, mSelectedAddressInfo);
        // Success finishes with result code 0 and this intent.
        onBack(true, intent);
    }

    /**
     * A POI is rejected when any of its text fields or its point is null, or when latitude or
     * longitude is exactly 0. Both POI callbacks use this check, so every list entry built from a
     * POI has the fields that itemCleck copies.
     */
    private boolean checkLocationInfoIsComplete(PoiItem poiItem) {
        if (poiItem.getTitle() == null || poiItem.getProvinceName() == null || poiItem.getCityName() == null || poiItem.getAdName() == null
                || poiItem.getSnippet() == null || poiItem.getLatLonPoint() == null
                || poiItem.getLatLonPoint().getLatitude() == 0 || poiItem.getLatLonPoint().getLongitude() == 0
                || TextUtils.isEmpty(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet())) {
            return false;
        }
        return true;
    }

    /**
     * Starts the nearby POI search and picks its centre from three cases: the location fix, the
     * chosen city's centre, or nothing, which ends with a toast.
     */
    private void doQueryAbout() {
        // Without a fix, mCurrentCity keeps its initial value and the search point stays null
        // unless a city has been chosen.
        String mCurrentCity = "";
        LatLonPoint _searchLatLonPoint = null;
        String cityName = mtvCityName.getText().toString();
        // 获取当前定位信息
        if (GDLocationClient.mCurrentAmapLocation != null) {
            mCurrentCity = GDLocationClient.mCurrentAmapLocation.getCity();
            _searchLatLonPoint = new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude());
        }
        // The containment test compares the fix city against the label, so a label that is part of
        // the fix city's name counts as the same city.
        if (!mCurrentCity.contains(cityName)) {   // 显示的城市不是当前定位城市
            if (mCurSelectedCityBean != null) {   // 已经切换城市，以所选城市中心为搜索点
                // The chosen city's centre strings are parsed as doubles, and the search is moved
                // there away from the user's position.
                _searchLatLonPoint = new LatLonPoint(Double.parseDouble(mCurSelectedCityBean.centerLatitude), Double.parseDouble(mCurSelectedCityBean.centerLongitude));
            } else if (GDLocationClient.mCurrentAmapLocation != null) { // 未切换城市
                // 重置成当前定位城市
                mtvCityName.setText(GDLocationClient.mCurrentAmapLocation.getCity());
                cityName = GDLocationClient.mCurrentAmapLocation.getCity();
            }
        }
        // With no fix and no chosen city there is no centre, so no search is sent and the progress
        // view is hidden here instead of in the callback.
        if (_searchLatLonPoint == null) {
            Toast.makeText(this, "没有获取到位置信息", Toast.LENGTH_SHORT).show();
            mViewProgress.setVisibility(View.GONE); // 跳过加载状态
            return;
        }
        String type = getString(R.string.address_search_type);
        // The query has an empty keyword and the POI type string from resources, limited to
        // cityName.
        PoiSearch.Query query = new PoiSearch.Query("", type, cityName);// 设置查询城市
        query.setCityLimit(true);
        // 设置每页最多返回多少条内容
        query.setPageSize(100);
        // 设置查第一页
        query.setPageNum(0);
        // Results are sorted nearest first, up to 100 from the first page, within the 3000 m bound
        // set below.
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(this, query);

        // 设置搜索范围  以当前地址为中心搜索
        poiSearch.setBound(new PoiSearch.SearchBound(_searchLatLonPoint, 3000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // The progress view is hidden on every reply, whether or not it succeeded.
                mViewProgress.setVisibility(View.GONE); // 停止加载动画
                // 解析result获取搜索POI信息
                if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getBound() != null) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    // 附近地址列表未初始化
                    for (int i = 0; i < poiItems.size(); i++) {  // 根据响应结果填充附近地址
                        if (mNearListData == null) {
                            mNearListData = new ArrayList<>();
                        }
                        // The cache is cleared when the first POI is reached, so a reply with no
                        // POIs leaves the previous entries in place.
                        if (i == 0) {
                            mNearListData.clear();
                        }
                        PoiItem locationInfo = poiItems.get(i);
                        if (checkLocationInfoIsComplete(locationInfo)) {
                            String detailDes = locationInfo.getCityName() + locationInfo.getAdName() + locationInfo.getSnippet();
                            LocationBean addressInfoItem = new LocationBean(locationInfo.getTitle(), detailDes,
                                    "", locationInfo.getLatLonPoint().getLatitude(), locationInfo.getLatLonPoint().getLongitude(),
                                    locationInfo.getProvinceName(), locationInfo.getCityName(), locationInfo.getAdName());
                            mNearListData.add(addressInfoItem);
                        }
                    }
                    // The near list is pushed to the screen only while the near tab is active,
                    // read from its text colour: the near-tab click sets it to black, the
                    // history-tab click to gray; before any click it keeps the layout's colour.
                    if (mtvNearAddress.getCurrentTextColor() != Color.GRAY) {
                        updateListData(mNearListData);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Copies into mListData instead of replacing it, because the adapter was built on that exact
     * list object.
     */
    private void updateListData(List<LocationBean> mLocationBeanList) {
        mListData.clear();
        mListData.addAll(mLocationBeanList);
        myNearAndHisAdapter.notifyDataSetChanged();
    }

    /**
     * Copies into mListCityShowData for the same reason: the city adapter holds that list object.
     */
    private void updataCityList(List<CityBean> mCityBeanList) {
        mListCityShowData.clear();
        mListCityShowData.addAll(mCityBeanList);
        myCityListAdapter.notifyDataSetChanged();
    }

    /**
     * A successful pick finishes with result code 0 and the data intent. Cancel or Back finishes
     * with RESULT_OK and no data, so the caller can tell them apart by the code and by the
     * LOCATION_INFO extra.
     */
    public void onBack(boolean isSuccess, Intent intent) {
        if (isSuccess) {
            setResult(0, intent);
        } else {
            setResult(RESULT_OK);
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through onBack, so unlike Cancel it leaves the screen even while the
        // city overlay is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 返回键
            onBack(false, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查询历史地址
     */
    private void doQueryHistoryAddress() {
        // The request body has the interface name and the numeric addressType taken from
        // id_history_address_type.
        String jsonParam = String.format("{\n" +
                "    \"interface\": \"get_history_address\",\n" +
                "    \"addressType\": %d\n" +
                "}", id_history_address_type);

        new TaskHttpPost(this, jsonParam, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String str) {
                // A null response is treated as a failure and shown as a toast.
                if (str == null) {
                    Toast.makeText(ActivityPostSenderAddressDetail.this, "查询历史位置失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonResult = new JSONObject(str);
                    // Only returnCode 0 is used. Other codes leave the cache and the screen as
                    // they were, without a message.
                    int result = jsonResult.getInt("returnCode");
                    if (result == 0) {
                        JSONArray jsonArray = jsonResult.getJSONArray("list");
                        mHistoryListData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            // integerLocationBean用于临时保存解析的历史值
                            String[] lngAndLat = obj.getString("lngAndLat").split(",");
                            if (lngAndLat.length == 2) {
                                LocationBean integerLocationBean = new LocationBean(obj.getString("location"),
                                        obj.getString("locationDetail"), obj.getString("userInputAddress")
                                        , Double.parseDouble(lngAndLat[1]), Double.parseDouble(lngAndLat[0]),
                                        obj.getString("province"), obj.getString("city"), obj.getString("area"));
                                // The list is cleared before parsing; entries are pushed to the
                                // screen below only while the history tab is active.
                                mHistoryListData.add(integerLocationBean);
                            }
                        }
                        // Black is set only by the history-tab click, and the near-tab click turns
                        // it gray. The query sent from initData is shown only if the layout's own
                        // colour is black.
                        if (mtvHistoryAddress.getCurrentTextColor() == Color.BLACK) {
                            updateListData(mHistoryListData);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 查询已开通的城市
     */
    private void doQueryOpeningCity() {

        // 查询已开通的城市
        String queryJson = String.format("{\"interface\":\"query_opening_city\"}");
        // A null response is ignored, which leaves mListCity empty so the next overlay open asks
        // again.
        new TaskHttpPost(this, queryJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String args) {
                if (args == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(args);
                    int result = jsonObject.getInt("returnCode");
                    if (result == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        dealWithCityList(jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 处理已开通的城市
     */
    private void dealWithCityList(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // Gson maps the object's fields onto CityBean. The letters are upper-cased so they
                // compare with the A–Z side bar and with the upper-cased filter input.
                CityBean item = mGson.fromJson(obj.toString(), CityBean.class);
                item.firstLetter = item.firstLetter.toUpperCase();
                item.pinyinLetter = item.pinyinLetter.toUpperCase();
                mListCity.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String _tempLetter;
        for (int k = 0; k < mListCity.size(); k++) {
            CityBean c = mListCity.get(k);
            // Duplicates are detected by CityBean's equals, both for cities and for the header
            // beans below.
            if (!mListCityAndTitle.contains(c)) {
                mListCityAndTitle.add(c);
            }
            _tempLetter = c.firstLetter;
            // A city with an empty first letter is still listed but adds no header.
            if (TextUtils.isEmpty(_tempLetter)) {
                continue;
            }
            // One header bean per distinct first letter, with that letter in all three constructor
            // arguments and isTitle set so that clicks and filtering skip it.
            CityBean letterCtiy = new CityBean(_tempLetter, _tempLetter, _tempLetter);
            letterCtiy.isTitle = true;  // 添加的为字母，添加的集合不能用于list显示
            if (!mListCityAndTitle.contains(letterCtiy)) {
                mListCityAndTitle.add(letterCtiy);
            }
        }
        // Headers and cities are ordered by CityBean's compareTo.
        Collections.sort(mListCityAndTitle);

        // Only letters already in mListChar are mapped, and mListChar is filled on the first
        // window focus. Each letter maps to the first header whose firstLetter matches it.
        for (int i = 0; i < mListChar.size(); i++) {
            for (int j = 0; j < mListCityAndTitle.size(); j++) {
                CityBean c = mListCityAndTitle.get(j);
                if (c.isTitle && mListChar.get(i).equalsIgnoreCase(c.firstLetter)) {
                    mCurrentGroupLetterIndex.put(mListChar.get(i), j);
                    break;
                }
            }
        }
        updataCityList(mListCityAndTitle);
    }

    // 获取字母表
    private void getAlphabet() {
        // Fills mListChar with the 26 letters A to Z in order; list indexes double as side-bar
        // cell indexes.
        for (char c = 'A'; c <= 'Z'; c++) {
            mListChar.add(String.valueOf(c));
        }
    }

    /**
     * Makes the letter bar be built only once, on the first window focus.
     */
    private boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout is measured by the first focus, so its height is valid here. The height is
        // split evenly across the letters; for example, 520 px over 26 letters gives 20 px per
        // cell.
        if (isFirst) {
            isFirst = false;
            // 获取布局完毕之后获取组布局高度
            getAlphabet(); // 获取字母表
            mGroupLetterHeight = mGroupLayout.getHeight() / mListChar.size();
            // Every cell gets exactly that height so that its position matches the integer
            // division in the touch listener.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mGroupLetterHeight);
            for (int i = 0; i < mListChar.size(); i++) {
                TextView mTextView = new TextView(this);
                mTextViewList.add(mTextView);
                mTextView.setLayoutParams(mLayoutParams);
                mTextView.setPadding(10, 0, 10, 0);
                mTextView.setText(mListChar.get(i));
                mTextView.setTextColor(Color.BLACK);
                mTextView.setTextSize(12);
                mGroupLayout.addView(mTextView);
                // The touch listener is set on the container rather than on each cell, so one
                // handler turns any y into a letter.
                mGroupLayout.setOnTouchListener(mTouchListener);
            }
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // y is measured from the top of the letter bar; with 20 px cells, y = 65 gives index
            // 3, which is "D".
            int y = (int) event.getY();
            int letterIndex = y / mGroupLetterHeight;
            if (letterIndex > -1 && letterIndex < mListChar.size()) {
                String letter = mListChar.get(letterIndex);
                // A letter with no city leaves the list where it is, but the bubble still shows
                // the letter.
                if (mCurrentGroupLetterIndex.containsKey(letter)) {
                    int index = mCurrentGroupLetterIndex.get(letter);
                    mCityListView.setSelectionFromTop(index, 0);
                }
                mCurrentGroupChar.setVisibility(View.VISIBLE);
                // 显示当前触摸的字母
                mCurrentGroupChar.setText(mListChar.get(letterIndex));
            }
            int action = event.getAction();
            // Down and move highlight the touched cell. Up clears the highlight with -1 and hides
            // the bubble. Returning true keeps the move events coming.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (letterIndex >= 0 && letterIndex < mListChar.size()) {
                        setSelectedBackGround(letterIndex);
                    }
                    break;

                // 点击后放开
                case MotionEvent.ACTION_UP:
                    setSelectedBackGround(-1);
                    mCurrentGroupChar.setVisibility(View.INVISIBLE);
                    break;
            }
            return true;
        }
    };

    /**
     * One cell per letter in mListChar order, so a cell's index equals its letter index.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    /**
     * Index of the highlighted cell, or -1 for none; hideCityList reads it.
     */
    private int mSelectedLetterIndex = -1;

    /**
     * Highlights the cell at position and resets all the others; -1 resets every cell.
     */
    private void setSelectedBackGround(int position) {
        mSelectedLetterIndex = position;
        for (int i = 0; i < mTextViewList.size(); i++) {
            TextView textView = mTextViewList.get(i);
            if (i == position) {
                textView.setBackgroundResource(R.drawable.bg_city_letter_press);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
            }
        }
    }
}
