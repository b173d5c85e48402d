/*
 * Lets the user pick an address, either by moving the map under a fixed pin view or by typing a
 * keyword, and hands the chosen LocationBean back to the caller through setResult. Intent extras
 * supply the city and address type. initView sets up the map and list and starts a first nearby
 * search. After that, each finished camera move searches points of interest within 3000 m of the
 * map position under the pin. Nearby results live in mListNear and are copied into mListData, the
 * list given to the adapter; typed text swaps in keyword results, and empty text brings the nearby
 * list back. pullUpView and pullDownView switch search mode through isSearch and animate the list
 * height, and swipes on the list call them.
 */
package sjz.cn.bill.dman.common_address;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.Adapter.AddressSearchAdapter;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.model.LocationBean;

/**
 * 填写详细地址
 */
public class ActivityFillAddressDetail extends BaseActivity {

    //以下控件由 ActivityFillAddressDetail_ViewBinding 绑定
    View mbtnBack;
    ImageView mivClear;
    ImageView mivIconSearch;
    EditText metSearch;
    TextView mtvCancel;
    View mllHint;

    TextView mtvLocationTips;

    MapView mvMap;
    RelativeLayout mrlLocationPoint;
    RecyclerView mrcvList;
    RelativeLayout mrlList;

    //地图
    AMap aMap;

    //当前定位经纬度
    Location locate;

    /**
     * Camera target saved when each list height animation starts and restored when it ends, so the
     * map keeps the same spot under the pin after the visible map area changes size.
     */
    LatLng ptLast;

    /**
     * Result extra key under which the selected LocationBean is returned; ADDRESS_DETAIL_CITY_DATA
     * is the key read for the incoming City in initData.
     */
    public static final String ADDRESS_DETAIL_DATA = "address_detail_data";
    public static final String ADDRESS_DETAIL_CITY_DATA = "current_city_data";

    /**
     * Read from the "address_type" extra. Value 2 is handled as well: initData hides the tip, and
     * the keyword search passes an empty city name instead of the selected city.
     */
    int addressType = 0;//0：发货地 1：收货地
    City mCurSelectedCityBean = null;//选择的城市

    //数据列表
    List<LocationBean> mListData = new ArrayList<>();
    /**
     * Last nearby search result. mListData is only cleared and refilled from it or from keyword
     * results, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<LocationBean> mListNear = new ArrayList<>();
    AddressSearchAdapter mAdapter;

    //标注 当前是否是搜索状态
    boolean isSearch = false, isAnimationing = false;
    /**
     * distanceY from the previous onScroll of the current gesture; onDown resets it to 0, which
     * marks that no baseline has been taken yet.
     */
    float y1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout reach under the status bar, which is why initView pushes the
        // back button down by the status bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_fill_address_detail);
        // Binding must come before initData, which writes to mtvLocationTips, and initView must
        // come before initListener, whose listeners use aMap and mAdapter.
        ButterKnife.bind(this);
        initData();
        initView(savedInstanceState);
        initListener();
    }

    private void initListener() {
        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming makes whitespace-only input count as empty, so it restores the nearby
                // list instead of searching.
                String strNewTxt = charSequence.toString().trim();
                if (strNewTxt.length() == 0) {
                    mListData.clear();
                    mListData.addAll(mListNear);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Example: with a selected city and type 0 or 1, the query is limited to that
                    // city's name; with type 2 or no city, an empty city string is passed.
                    String search_city = mCurSelectedCityBean != null && (addressType != 2) ? mCurSelectedCityBean.name : "";
                    PoiSearch.Query query = new PoiSearch.Query(strNewTxt, "", search_city);
                    query.setCityLimit(true);
                    // Only the first page of up to 30 results is requested; no further pages are
                    // fetched.
                    query.setPageSize(30);
                    query.setPageNum(0);
                    PoiSearch poiSearch = new PoiSearch(mBaseContext, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int rCode) {
                            // The list is rebuilt only when rCode is 1000 and the result has at
                            // least one item; every other outcome falls back to the nearby list.
                            if (rCode == 1000) {
                                if (poiResult != null) {
                                    if (poiResult.getPois().size() > 0) {
                                        mListData.clear();
                                        List<PoiItem> listItem = poiResult.getPois();
                                        for (int j = 0; j < listItem.size(); j++) {
                                            PoiItem poiItem = listItem.get(j);
                                            if (checkLocationInfoIsComplete(poiItem)) {
                                                String snippet = poiItem.getSnippet();
                                                // The box is read again here, at callback time,
                                                // because the search is asynchronous and the text
                                                // may have changed since the query was sent.
                                                String strMsg = metSearch.getText().toString();
                                                if ((!TextUtils.isEmpty(snippet) || snippet.contains(strMsg) ||
                                                        poiItem.getTitle().contains(strMsg)) &&
                                                        !TextUtils.isEmpty(poiItem.getProvinceName()) &&
                                                        !TextUtils.isEmpty(poiItem.getProvinceName()) &&
                                                        !TextUtils.isEmpty(poiItem.getCityName()) &&
                                                        !TextUtils.isEmpty(poiItem.getAdName()) && poiItem.getLatLonPoint() != null) {
                                                    LocationBean bean = new LocationBean(poiItem.getTitle(), snippet, "",
                                                            poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
                                                            poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName());

                                                    mListData.add(bean);
                                                }
                                            }
                                        }
                                        // If the box was cleared while this query was in flight,
                                        // the stale keyword results are dropped and the nearby
                                        // list is shown.
                                        if (TextUtils.isEmpty(metSearch.getText())) {
                                            mListData.clear();
                                            mListData.addAll(mListNear);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mListData.clear();
                                        mListData.addAll(mListNear);
                                        mAdapter.notifyDataSetChanged();
                                    }


                                } else {
                                    mListData.clear();
                                    mListData.addAll(mListNear);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mListData.clear();
                                mListData.addAll(mListNear);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {

                        }
                    });
                    // Each text change starts its own asynchronous search and none are cancelled,
                    // so responses update the list in the order they arrive.
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the search box switches to search mode and expands the list.
        metSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullUpView();
            }
        });

        //中心点移动后搜索附近
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Skipped in search mode so the camera move at the end of the expand animation
                // does not replace keyword results with nearby ones.
                if (!isSearch) {
                    Projection projection = aMap.getProjection();
                    //获取相对地图view的位置的左顶点、右底点位置
                    int mLeft = mrlLocationPoint.getLeft();
                    int mTop = mrlLocationPoint.getTop();
                    int mRight = mrlLocationPoint.getRight();
                    int mBottom = mrlLocationPoint.getBottom();
                    //获取a到地图左边的距离
                    int ax = (int) (mrlLocationPoint.getX() + (mRight - mLeft) / 2);
                    int ay = (int) (mrlLocationPoint.getY() + (mBottom - mTop) / 2);
                    LatLng mPointCenter = projection.fromScreenLocation(new Point(ax, ay));
                    doQueryLaAndLon(mPointCenter);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });

        // Touches on the list container go to a GestureDetector whose scroll callback expands or
        // collapses the list.
        mrlList.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector mDetector = new GestureDetector(mBaseContext, new GestureListener());

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 手势监听
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        /**
         * Each new gesture starts without a scroll baseline.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("gesture", "down");
            y1 = 0f;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d("gesture", "onSingleTapUp");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll of a gesture only stores distanceY as the baseline. Later calls
            // compare the change in distanceY against ±20. Example: y1 = 5 and distanceY = 30 give
            // 25 > 20, which expands the list if it is not searching and no animation is running;
            // a change below -20 while searching collapses it. Otherwise the baseline moves to the
            // latest value, and a toggle consumes the event.
            if (y1 == 0f) {
                y1 = distanceY;
            } else {
                Log.d("gesture", "onScroll      " + y1 + "      " + distanceY + "          "+ isAnimationing);
                if (distanceY - y1 < -20 && isSearch && !isAnimationing) {
                    pullDownView();
                    return true;
                } else if (distanceY - y1 > 20 && !isSearch && !isAnimationing) {
                    pullUpView();
                    return true;
                }else {
                    y1 = distanceY;
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d("gesture", "onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("gesture", velocityY + "onFling");
            return false;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mCurSelectedCityBean = (City) intent.getSerializableExtra(ADDRESS_DETAIL_CITY_DATA);
        // A missing extra gives type 0; any type other than 0, 1 or 2 leaves the tip unchanged.
        addressType = intent.getIntExtra("address_type", 0);
        if (addressType == 0) {
            mtvLocationTips.setText("\u4ece\u8fd9\u91cc\u5bc4\u51fa");
        } else if (addressType == 1) {
            mtvLocationTips.setText("\u5bc4\u5230\u8fd9\u91cc\u53bb");
        } else if (addressType == 2) {
            mtvLocationTips.setVisibility(View.GONE);
        }
    }

    private void initView(Bundle savedInstanceState) {
        //TitleBar
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mbtnBack.getLayoutParams();
        // Status bar height plus 5dp keeps the back button clear of the status bar under the
        // full-screen flags set in onCreate.
        params.topMargin = Utils.getStatusBarHeight(mBaseContext) + Utils.dip2px(5);
        mbtnBack.setLayoutParams(params);

        mvMap = findViewById(R.id.v_map);
        // MapView needs the saved state before getMap is used. Its other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mvMap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        //权限检查
        checkLocationPermission(new CallbackPermissionCheck() {
            @Override
            public void onRefuse() {
                Utils.openLocationDialog(ActivityFillAddressDetail.this);
            }

            @Override
            public void onGrant() {
            }
        });

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);//连续定位，定位点依照设备方向旋转，视角不移动到地图中心点
        // Both the accuracy circle fill and its stroke use the color_trans_0 resource.
        myLocationStyle.radiusFillColor(ContextCompat.getColor(mBaseContext, R.color.color_trans_0));
        myLocationStyle.strokeColor(ContextCompat.getColor(mBaseContext, R.color.color_trans_0));
        myLocationStyle.anchor(0.357f, 0.5f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_locate));
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // Choosing a row returns that bean with RESULT_OK under ADDRESS_DETAIL_DATA and closes the
        // screen.
        mAdapter = new AddressSearchAdapter(mBaseContext, mListData, new AddressSearchAdapter.OnSelectedListener() {
            @Override
            public void onSelected(LocationBean bean) {
                //将选中的地址返回
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_DETAIL_DATA, bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mrcvList.setLayoutManager(new LinearLayoutManager(this));
        mrcvList.setAdapter(mAdapter);

        // This runs only after the adapter exists, because its callback calls
        // mAdapter.notifyDataSetChanged.
        doQueryAbout();
        // Keeps the latest location fix, which OnClickLocate reads; it stays null until the first
        // fix arrives.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                locate = location;
            }
        });

        // Waits for the first layout so the pin view has real bounds. The listener removes itself
        // so it runs once, then makes the pin's center the map's camera center, so the camera
        // target is the point under the pin.
        mrlLocationPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mrlLocationPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int mLeft = mrlLocationPoint.getLeft();
                int mTop = mrlLocationPoint.getTop();
                int mRight = mrlLocationPoint.getRight();
                int mBottom = mrlLocationPoint.getBottom();
                //获取a到地图左边的距离
                int ax = (int) (mrlLocationPoint.getX() + (mRight - mLeft) / 2);
                int ay = (int) (mrlLocationPoint.getY() + (mBottom - mTop) / 2);
                aMap.setPointToCenter(ax, ay);
            }
        });
    }

    private void pullUpView() {
        // The guard stops a repeated tap from starting another expand animation. isSearch must be
        // set before performAnim, which picks the direction from it.
        if (isSearch) return;
        mtvCancel.setVisibility(View.VISIBLE);
        mivClear.setVisibility(View.VISIBLE);
        mivIconSearch.setVisibility(View.VISIBLE);
        metSearch.setHint("\u641c\u7d22\u5730\u70b9");
        mllHint.setVisibility(View.GONE);
        metSearch.setFocusableInTouchMode(true);
        metSearch.requestFocus();
        isSearch = true;
        performAnim();
    }

    private void performAnim() {

        // Saved before the list height changes, because the change in map area would otherwise
        // shift the location under the pin.
        ptLast = aMap.getCameraPosition().target;
        ValueAnimator animator;
        if (isSearch) {
            // Entering search grows the list from 250dp to 470dp; leaving search reverses it. Both
            // run for 500 ms.
            animator = ValueAnimator.ofInt(Utils.dip2px(250), Utils.dip2px(470));
        } else {
            animator = ValueAnimator.ofInt(Utils.dip2px(470), Utils.dip2px(250));
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                       @Override
                                       public void onAnimationUpdate(ValueAnimator animator) {
                                           Integer value = (Integer) animator.getAnimatedValue();
                                           // The list height is set and laid out again on every
                                           // animation frame.
                                           mrlList.getLayoutParams().height = value;
                                           mrlList.requestLayout();
                                       }
                                   }
        );
        animator.setDuration(500);
        animator.start();
        // The end listener is attached after start, but it still receives onAnimationEnd because
        // the animation cannot finish before this method returns.
        this.isAnimationing = true;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimationing = false;
                //将地图中心设置到定位标志所在的位置
                int mLeft = mrlLocationPoint.getLeft();
                int mTop = mrlLocationPoint.getTop();
                int mRight = mrlLocationPoint.getRight();
                int mBottom = mrlLocationPoint.getBottom();
                //获取a到地图左边的距离
                int ax = (int) (mrlLocationPoint.getX() + (mRight - mLeft) / 2);
                int ay = (int) (mrlLocationPoint.getY() + (mBottom - mTop) / 2);
                aMap.setPointToCenter(ax, ay);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(ptLast));
            }
        });
    }

    /**
     * 取消搜索
     */
    private void pullDownView() {
        // The guard mirrors pullUpView. Clearing the text fires the text watcher, which restores
        // the nearby list before the collapse animation starts.
        if (!isSearch) return;
        mtvCancel.setVisibility(View.GONE);
        mivClear.setVisibility(View.GONE);
        mivIconSearch.setVisibility(View.GONE);
        metSearch.setHint("");
        metSearch.setText("");
        mllHint.setVisibility(View.VISIBLE);
        isSearch = false;
        // Removing touch focus and hiding the keyboard returns the box to its collapsed,
        // tap-to-open state.
        metSearch.setFocusableInTouchMode(false);
        Utils.hideInputMethod(mBaseContext, metSearch);
        performAnim();
    }

    /**
     * 查询附近的信息
     */
    private void doQueryAbout() {
        // Picks the search city and center. If the current district text does not contain the city
        // name, the selected city's center is used instead of the device location; with no
        // selected city, the device's city name is used. Example: with no selected city, strcity
        // is "" and "".indexOf("") returns 0, so the branch is skipped and the device location is
        // kept.
        String strcity = mCurSelectedCityBean == null ? "" : mCurSelectedCityBean.name;
        String localText = "";
        LatLonPoint lp = null;
        if (GDLocationClient.mCurrentAmapLocation != null) {
            localText = GDLocationClient.mCurrentAmapLocation.getDistrict();
            lp = new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude());
        }
        //如果不含区名
        if (strcity != null && localText.indexOf(strcity) == -1) {
            if (mCurSelectedCityBean != null) {
                lp = new LatLonPoint(mCurSelectedCityBean.centerLatitude, mCurSelectedCityBean.centerLongitude);
            } else {
                if (GDLocationClient.mCurrentAmapLocation != null) {
                    strcity = GDLocationClient.mCurrentAmapLocation.getCity();
                }
            }
        }
        // With neither a device location nor a selected city, there is nothing to search around,
        // so a toast is shown and no query is sent.
        if (lp == null) {
            Toast.makeText(this, "\u6ca1\u6709\u83b7\u53d6\u5230\u4f4d\u7f6e\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lp.getLatitude(), lp.getLongitude())));
        // The camera zooms in to 20 right away and back out to 12 once nearby results arrive.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        String strSearchType = getString(R.string.address_search_type);
        // Searches by category from the address_search_type resource with no keyword. Results are
        // limited to 3000 m around lp, sorted by distance, and capped at one page of 100.
        PoiSearch.Query query = new PoiSearch.Query("", strSearchType, strcity);
        query.setCityLimit(true);
        query.setPageSize(100);
        query.setPageNum(0);
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(ActivityFillAddressDetail.this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only bounded results with code 1000 are used; on failure, the current lists are
                // left unchanged.
                if (rCode == 1000 && poiResult != null && poiResult.getBound() != null) {
                    List<PoiItem> listItem = poiResult.getPois();
                    for (int j = 0; j < listItem.size(); j++) {
                        if (mListNear == null) {
                            mListNear = new ArrayList<>();
                        }
                        // The old nearby list is cleared only when there is a first item, so an
                        // empty result keeps the previous nearby entries.
                        if (j == 0) {
                            mListNear.clear();
                        }
                        PoiItem poiItem = listItem.get(j);
                        if (checkLocationInfoIsComplete(poiItem)) {
                            String snippet = poiItem.getSnippet();
                            LocationBean bean = new LocationBean(poiItem.getTitle(), snippet, "",
                                    poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
                                    poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName());

                            mListNear.add(bean);
                            Log.i("doi", "onPoiSearched: " + poiItem.getProvinceName() + "\t" + poiItem.getCityName() + "\t" + poiItem.getAdName());
                        }
                    }
                    mListData.clear();
                    mListData.addAll(mListNear);
                    mAdapter.notifyDataSetChanged();
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 经纬度获取信息
     */
    private void doQueryLaAndLon(LatLng lp) {
        // No keyword, category or city is given; the 3000 m bound around the pin's position alone
        // selects the results. Unlike doQueryAbout, it does not change the zoom.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setCityLimit(true);
        query.setPageSize(100);
        query.setPageNum(0);
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(ActivityFillAddressDetail.this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lp.latitude, lp.longitude), 3000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 1000 && poiResult != null && poiResult.getBound() != null) {
                    List<PoiItem> listItem = poiResult.getPois();
                    for (int j = 0; j < listItem.size(); j++) {
                        if (mListNear == null) {
                            mListNear = new ArrayList<>();
                        }
                        if (j == 0) {
                            mListNear.clear();
                        }
                        PoiItem poiItem = listItem.get(j);

                        if (checkLocationInfoIsComplete(poiItem)) {
                            String snippet = poiItem.getSnippet();
                            LocationBean bean = new LocationBean(poiItem.getTitle(), snippet, "",
                                    poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
                                    poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName());

                            mListNear.add(bean);
                            Log.i("doi", "onPoiSearched: " + poiItem.getProvinceName() + "\t" + poiItem.getCityName() + "\t" + poiItem.getAdName());
                        }
                    }
                    mListData.clear();
                    mListData.addAll(mListNear);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 判断位置信息是否完整
     */
    private boolean checkLocationInfoIsComplete(PoiItem poiItem) {
        // All six fields must be non-null; since the three joined parts are then non-null strings,
        // strName is empty only when all three are empty.
        if (poiItem.getTitle() == null || poiItem.getProvinceName() == null || poiItem.getCityName() == null ||
                poiItem.getAdName() == null || poiItem.getSnippet() == null || poiItem.getLatLonPoint() == null) {
            return false;
        }
        String strName = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        return !TextUtils.isEmpty(strName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
        // While no location has been obtained, each resume checks again that the location service
        // and permission are available.
        if (GDLocationClient.mCurrentAmapLocation == null) {
            Utils.checkLocServerEnabled(this);
            Utils.checkLocPermissionIsGranted(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    /**
     * Closing without setResult leaves the caller with RESULT_CANCELED and no address extra.
     */
    public void OnBack(View view) {
        finish();
    }

    /**
     * 点击定位
     */
    public void OnClickLocate(View view) {
        // Leaves search mode first, then centers on the last fix at zoom 12. That camera move
        // triggers a fresh nearby search.
        pullDownView();
        //尚未获取到定位时不移动地图
        if (locate == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(locate.getLatitude(), locate.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * 清除搜索内容
     */
    public void OnClickClear(View view) {
        // Clearing fires the text watcher, which shows the nearby list again while staying in
        // search mode.
        metSearch.setText("");
    }

    public void onClickCancel(View view) {
        pullDownView();
    }

}
