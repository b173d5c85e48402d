/*
 * Shows the tracking screen for one bill: a map with start, end and courier markers and a planned
 * route, and below it a list of trace status entries. onCreate binds the views, initView sets up
 * the map, route search and list, and initData reads the bill from the intent, frames the camera,
 * loads the status list and starts a repeating poll. Each poll fetches the bill detail, fills the
 * courier panel and requests a ride or drive route. The route callback clears the map and redraws
 * overlays and markers, and for statuses above 0 it pages through the courier's recorded trace and
 * hands it to RouteSearchUtils to draw. Dragging the list raises or lowers its container with a
 * height animation.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.DrivingRouteOverlay;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.map.RideRouteOverlay;
import sjz.cn.bill.dman.map.RouteSearchUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.adapter.MyAdapterBillStatus;
import sjz.cn.bill.dman.postal_service.model.BillLogistcsBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerListBean;
import sjz.cn.bill.dman.postal_service.model.CourierPathBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

/**
 * Implements the AMap click, marker, info-window and route-search listener interfaces. Most of
 * these callbacks are empty; route results come back through onDriveRouteSearched and
 * onRideRouteSearched.
 */
public class ActivityBillInnerLogistcs extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,RouteSearch.OnRouteSearchListener {

    @BindView(R.id.v_map)
    MapView mvMap;

    @BindView(R.id.mv_progress)
    View mvProgress;

    @BindView(R.id.mrl_deliver_info)
    View mrlDeliverInfo;

    @BindView(R.id.tv_deliver_name)
    TextView mtvDeliverName;

    @BindView(R.id.iv_deliver_header)
    ImageView mivHeader;

    @BindView(R.id.iv_phone)
    View mivPhone;

    @BindView(R.id.ll_rate_star)
    View mllRateStar;

    @BindView(R.id.tv_rate)
    TextView mtvRate;

    @BindView(R.id.iv_rate_1)
    View mvRate1;
    @BindView(R.id.iv_rate_2)
    View mvRate2;
    @BindView(R.id.iv_rate_3)
    View mvRate3;
    @BindView(R.id.iv_rate_4)
    View mvRate4;
    @BindView(R.id.iv_rate_5)
    View mvRate5;

    @BindView(R.id.rl_list)
    RelativeLayout mrlList;

    @BindView(R.id.mrcv_list)
    RecyclerView mrcvList;

    //返回键
    @BindView(R.id.btn_back)

    View mbtnBack;

    /**
     * Obtained from mvMap in initView. initData and every drawing method use it, so initView must
     * run before them.
     */
    AMap aMap;

    //帖子信息
    BillPostInnerBean mBillInfo;

    Marker marker;

    /**
     * Set each time setfromandtoMarker adds the start and end markers. aMap.clear in the route
     * callbacks removes the previous ones from the map before new ones are added.
     */
    Marker markerStart;
    Marker markerEnd;

    //数据
    List<BillLogistcsBean> mListData = new ArrayList<>();

    /**
     * Wraps mListData itself. query_logistcs_detail refills that same list in place and then
     * notifies, so the list object must not be replaced.
     */
    MyAdapterBillStatus mAdapter;

    /**
     * True while the list container is expanded. pullUpView and pullDownView flip it before
     * performAnim, which reads it to choose the direction of the animation.
     */
    boolean isUp = false;

    /**
     * Read from the intent extra "page_data". A value of 0 makes initData close the screen before
     * any request is sent.
     */
    int billId = 0;

    //动画正在播放
    private boolean isAnimationing = false;

    /**
     * Lets setfromandtoMarker fit the camera to the points only once, so later polls leave the
     * camera where it is.
     */
    boolean isFirst = true;

    PostHttpLoader billLoader;

    MapUtils mMapUtils;

    /**
     * Offset sent with the next trace page request. Starting at 0 makes the first request begin at
     * the start of the trace.
     */
    int mStartPos = 0;
    /**
     * Page size for the trace query.
     */
    final int MAX_COUNT = 500;



    /*-------路径规划---------*/

    private RouteSearch mRouteSearch;

    //记录路径绘画的创建者
    RouteSearchUtils mRouteUtils;

    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    private LatLonPoint mCurrentDeliver;//骑手当前位置
    /**
     * Chosen by searchRouteResult. For status 3 or more they are start and end; for statuses 0 to
     * 2 they are the courier and end. For a negative status neither branch runs, so they keep
     * whatever values they held before. The ride-route fallback reuses them.
     */
    private LatLonPoint mFrom;
    private LatLonPoint mTo;


    /**
     * Trace points gathered across every page that queryPath has fetched. dealQueryPath rebuilds
     * the drawn path from the whole list.
     */
    List<CourierPathBean.LocationGps> mListQuery = new ArrayList<>();


    /**
     * Polls the bill detail every 30 seconds. The status check runs right after the request is
     * sent, not after its reply, so it tests the previously loaded mBillInfo. For example, if the
     * last reply had status 3, this run still queries but does not schedule another.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            query_bill_detail();
            if(mBillInfo == null ||(mBillInfo.currentStatus >= 0 && mBillInfo.currentStatus < 3)) {
                handler.postDelayed(runnable,1000 * 30);
            }
        }
    };

    /**
     * Created while the activity is constructed, so its callbacks run on that thread's looper.
     * onDestroy removes the pending poll from it.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout extend under the status bar. That is why initView pushes the
        // back button down by the status bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_bill_logistcs);
        // Must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        // initView creates aMap, which initData needs to move the camera, so this order matters.
        initView(savedInstanceState);
        initData();
    }

    private void initData() {

        billLoader = new PostHttpLoader(mBaseContext,mvProgress);
        mMapUtils = new MapUtils(mBaseContext);

        billId = getIntent().getIntExtra("page_data", 0);
        mBillInfo = (BillPostInnerBean) getIntent().getSerializableExtra("page_data_2");

        // Without a bill id, nothing can be queried. The screen finishes and returns before the
        // status query and the poll are started.
        if(billId == 0) {
            MyToast.showToast(this,"未查询到该订单，请刷新重试");
            finish();
            return;
        }

        // The intent's bean, if any, lets the camera frame start and end before any network reply
        // arrives. Any exception while framing is printed and skipped, so loading continues.
        if(mBillInfo != null) {
            try {
                //先移动到精准位置
                mStartPoint = new LatLonPoint(mBillInfo.sourceLatitude, mBillInfo.sourceLongitude);
                mEndPoint = new LatLonPoint(mBillInfo.targetLatitude, mBillInfo.targetLongitude);

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(convertToLatLng(mStartPoint));
                builder.include(convertToLatLng(mEndPoint));
                LatLngBounds bounds = builder.build();

                // The padding is 60dp on three sides and 300dp on the last.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                        Utils.dip2px(60) , Utils.dip2px(60), Utils.dip2px(60)
                        , Utils.dip2px(300)));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        query_logistcs_detail();

        // post runs the poll immediately. The runnable then schedules its own repeats.
        handler.post(runnable);

    }


    /**
     * 查询帖子详情
     */
    private void query_bill_detail() {
        billLoader.queryBillDetail(billId,new BaseHttpLoader.CallBack<BillPostInnerListBean>(){


            @Override
            public void onSuccess(BillPostInnerListBean bean) {
                // An empty or missing list only shows a toast. The previously loaded mBillInfo
                // stays in use.
                if(bean == null || bean.list == null || !(bean.list.size() > 0)) {
                    MyToast.showToast(mBaseContext,"未查询到该订单，请刷新重试");

                }else {
                    // Only the first element of the returned list is used as the bill.
                    mBillInfo = bean.list.get(0);
                    //显示基础数据
                    showBillData();
                }
            }

            @Override
            public void onFailed(BillPostInnerListBean bean) {
                MyToast.showToast(mBaseContext,"未查询到该订单，请刷新重试");
            }
        });
    }

    /**
     * Fills the courier panel from mBillInfo, rebuilds the start, end and courier points from its
     * coordinates, then requests a new route. It runs after every successful detail poll.
     */
    private void showBillData() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mrlDeliverInfo.getLayoutParams();

        //查询骑手信息
        {
            mllRateStar.setVisibility(View.VISIBLE);

            params.topMargin = 0;
            mrlDeliverInfo.setLayoutParams(params);
            mrlDeliverInfo.setVisibility(View.VISIBLE);


            //展示底部快递员信息，名字，手机号，头像
            if (mBillInfo.senderPhoneNumber.equals(LocalConfig.getUserInfo().phoneNumber)) {
                mivPhone.setVisibility(View.GONE);
            }
            mtvDeliverName.setText(mBillInfo.senderName);
            // The header image is replaced only when a URL is present; otherwise the view keeps
            // its existing image.
            if (!TextUtils.isEmpty(mBillInfo.senderHeaderImageURL)) {
                Utils.showImage(mivHeader, mBillInfo.senderHeaderImageURL, R.drawable.header_delivery_default);
            }
        }

        //重新绘制路线
        mStartPoint = new LatLonPoint(mBillInfo.sourceLatitude, mBillInfo.sourceLongitude);
        mEndPoint = new LatLonPoint(mBillInfo.targetLatitude, mBillInfo.targetLongitude);
        // Built on every call, so mCurrentDeliver is set whenever searchRouteResult runs from
        // here.
        mCurrentDeliver = new LatLonPoint(mBillInfo.courierLatitude,mBillInfo.courierLongitude);
        searchRouteResult();
    }

    /**
     * Draws a rating as five star views. The star that contains the rating gets a width of
     * dip2px((int)(fraction * 10 + 1)), the stars before it fill their parent, and the ones after
     * it get width 0. For example, 3.5 gives mvRate4 dip2px(6), mvRate1 to mvRate3 full width, and
     * mvRate5 width 0. Values of 0 or below, or above 5, only change the text.
     */
    private void showDeliverRate(double i) {

        mtvRate.setText(""+i);

        RelativeLayout.LayoutParams params;
        // -1 is MATCH_PARENT. zeroParams fills the parent for a full star, while zeroParams2 has
        // width 0 and hides a star.
        RelativeLayout.LayoutParams zeroParams = new RelativeLayout.LayoutParams(-1,-1);
        RelativeLayout.LayoutParams zeroParams2 = new RelativeLayout.LayoutParams(0,-1);

        if ( i > 0 && i <= 1) {

            params= new RelativeLayout.LayoutParams(-1,-1);
            params.width = Utils.dip2px((int)((i) * 10 + 1));
            mvRate1.setLayoutParams(params);
        } else if (i > 1 && i <= 2) {

            params= new RelativeLayout.LayoutParams(-1,-1);
            params.width = Utils.dip2px((int)((i - 1) * 10 + 1));
            mvRate2.setLayoutParams(params);
            mvRate1.setLayoutParams(zeroParams);
            mvRate3.setLayoutParams(zeroParams2);
            mvRate4.setLayoutParams(zeroParams2);
            mvRate5.setLayoutParams(zeroParams2);
        } else if (i > 2 && i <= 3) {

            params= new RelativeLayout.LayoutParams(-1,-1);
            params.width = Utils.dip2px((int)((i - 2) * 10 + 1));
            mvRate3.setLayoutParams(params);
            mvRate1.setLayoutParams(zeroParams);
            mvRate2.setLayoutParams(zeroParams);
            mvRate4.setLayoutParams(zeroParams2);
            mvRate5.setLayoutParams(zeroParams2);
        } else if (i > 3 && i <= 4) {

            params= new RelativeLayout.LayoutParams(-1,-1);
            params.width = Utils.dip2px((int)((i - 3) * 10 + 1));
            mvRate4.setLayoutParams(params);
            mvRate1.setLayoutParams(zeroParams);
            mvRate2.setLayoutParams(zeroParams);
            mvRate3.setLayoutParams(zeroParams);
            mvRate5.setLayoutParams(zeroParams2);
        } else if (i > 4 && i <= 5) {

            params= new RelativeLayout.LayoutParams(-1,-1);
            params.width = Utils.dip2px((int)((i - 4) * 10 + 1));
            mvRate5.setLayoutParams(params);
            mvRate1.setLayoutParams(zeroParams);
            mvRate2.setLayoutParams(zeroParams);
            mvRate3.setLayoutParams(zeroParams);
            mvRate4.setLayoutParams(zeroParams);
        }
    }

    /**
     * Calls the sender's number through BaseActivity.makeCall. It needs mBillInfo to be loaded.
     */
    public void OnClickPhone(View view) {
        super.makeCall(mBaseContext,mBillInfo.senderPhoneNumber);
    }

    /**
     * 查询物流详情
     */
    private void query_logistcs_detail() {
        // Asks the query_bill_trace interface for the status entries of this bill.
        String strData = new RequestBody()
                .addParams("interface", "query_bill_trace")
                .addParams("userBillId", billId)
                .getDataString();
        new TaskHttpPost(ActivityBillInnerLogistcs.this, strData, null, null, new PostCallBack() {

            @Override
            public void onSuccess(String strResult) {
                // An empty reply shows the network error toast and leaves the current list
                // unchanged.
                if (TextUtils.isEmpty(strResult)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject result = new JSONObject(strResult);
                    int returnCode = result.getInt("returnCode");
                    // Only returnCode 0 replaces the list. Other codes show a toast and keep the
                    // old entries, and a JSONException is only printed.
                    if (returnCode == 0) {
                        mListData.clear();

                        JSONArray jsonArray = result.getJSONArray("list");
                        Gson mGson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a JSON string and parsed by
                            // Gson into one BillLogistcsBean.
                            BillLogistcsBean data = mGson.fromJson(jsonArray.get(i).toString(), BillLogistcsBean.class);
                            mListData.add(data);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "未查询到该订单，请刷新重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * initData already loads both queries on the first visit. This flag skips them on the first
     * onResume and makes every later resume reload them.
     */
    boolean isFirstEnterPage = true;

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle calls forwarded to it.
        mvMap.onResume();
        if(!isFirstEnterPage) {
            query_bill_detail();
            query_logistcs_detail();
        }else {
            isFirstEnterPage = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }



    /**
     * Pull-to-refresh reloads only the status list, after a one-second delay. It uses its own
     * local Handler, separate from the polling one.
     */
    @Override
    protected void OnRefresh() {
        super.OnRefresh();
        //开启下拉刷新
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                query_logistcs_detail();
            }
        }, 1 * 1000);

    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {

        //设置返回按钮
        {
            // Keeps the back button 5dp below the status bar, since the window draws under it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mbtnBack.getLayoutParams();
            params.topMargin = Utils.getStatusBarHeight(mBaseContext)+Utils.dip2px(5);
            mbtnBack.setLayoutParams(params);
        }

        //地图初始化
        {
            mvMap = (MapView)findViewById(R.id.v_map);
            // The map view must receive the saved state before getMap is used.
            mvMap.onCreate(savedInstanceState);// 此方法必须重写
            if (aMap == null) {
                aMap = mvMap.getMap();
            }
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);

            // Route results are delivered to this activity's onRideRouteSearched and
            // onDriveRouteSearched.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);

            mRouteUtils = new RouteSearchUtils(mBaseContext,aMap);
        }

        //初始化列表
        {
            mAdapter = new MyAdapterBillStatus(mBaseContext, mListData);
            mrcvList.setLayoutManager(new LinearLayoutManager(this));
            mrcvList.setAdapter(mAdapter);
            // A new GestureDetector is built for each event, so it carries no state between
            // events; GestureListener keeps the previous scroll value in y1 instead. The
            // listener's methods return false, so the list still scrolls normally.
            mrcvList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return new GestureDetector(mBaseContext,new GestureListener())
                            .onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Status 3 or above counts as a finished route from start to end. mBillInfo must not be null
     * here.
     */
    private boolean isShowAll() {
        if(mBillInfo.currentStatus >= 3) {
            return true;
        }
        return false;
    }


    /**
     * 进行算路请求
     */
    public void searchRouteResult() {

        if (mStartPoint == null) {
            Toast.makeText(this, "起点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        //设置起点和终点
        {
            //状态不小于3时，显示起点到终点的全程
            if (isShowAll()) {
                mFrom = mStartPoint;
                mTo = mEndPoint;
            }
            //待取件，或已取件待配送
            else if(mBillInfo.currentStatus >= 0 && mBillInfo.currentStatus < 3) {
                // Without a courier position, only the start and end markers are placed and no
                // route is requested.
                if (mCurrentDeliver == null) {
                    Toast.makeText(this, "骑手位置获取失败", Toast.LENGTH_SHORT).show();
                    setfromandtoMarker();
                    return;
                }
                mFrom = mCurrentDeliver;
                mTo = mEndPoint;
            }
        }


        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo( mFrom, mTo);


        //判断是否使用骑行路径规划，否则使用驾车路径规划
        if(MapUtils.isRidePath(mFrom,mTo)) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划 驾车模式查询


        }

    }

    /**
     * 让头部view拉起来
     */
    private void pullUpView() {

        // Ignores repeated calls while already expanded, so the same animation is not restarted on
        // every scroll event.
        if (isUp) {
            return;
        }
        isUp = true;

        performAnim();

    }

    /**
     * 让头部view放下来
     */
    private void pullDownView() {

        if (!isUp) {
            return;
        }
        isUp = false;

        performAnim();


    }

    /**
     * 开启动画
     */
    private void performAnim() {

        ValueAnimator anim;
        if (isUp) {
            // Expanding grows the list container from 150dp to 470dp, and collapsing reverses it.
            // Each frame writes the animated value into the layout height and requests a layout
            // pass.
            anim = ValueAnimator.ofInt(Utils.dip2px(150), Utils.dip2px(470));
        } else {
            anim = ValueAnimator.ofInt(Utils.dip2px(470), Utils.dip2px(150));
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                mrlList.getLayoutParams().height = currentValue;
                mrlList.requestLayout();
            }
        });
        anim.setDuration(500);
        anim.start();

        // GestureListener ignores drags while this is true. The end listener is added right after
        // start, which is still well within the 500ms run, so it resets the flag.
        isAnimationing = true;
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                isAnimationing = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll so no detail request is sent after the screen is gone.
        handler.removeCallbacks(runnable);
        mvMap.onDestroy();
    }

    /**
     * Only ride and drive searches are started, so bus and walk results never need handling.
     */
    @Override
    public void onBusRouteSearched(com.amap.api.services.route.BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // Clears every overlay, including markers, before redrawing. That is why drawRoute re-adds
        // the start, end and courier markers.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 1000 is handled as a result. Any other code shows a toast with no retry.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                drawRoute(driveRouteResult.getPaths().get(0));
            }
        } else {
            Toast.makeText(this, "路径规划失败！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the planned route overlay only while status is below 3. Finished bills show just the
     * markers and the recorded trace.
     */
    private void drawRoute(Path path) {

        if(path instanceof RidePath && mBillInfo.currentStatus < 3) {

            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                    this,
                    aMap,
                    (RidePath)path,
                    mFrom,
                    mFrom,
                    mTo);
            rideRouteOverlay.addToMap();

        }
        else  if(path instanceof DrivePath && mBillInfo.currentStatus < 3) {
            DrivingRouteOverlay drivingOverlay = new DrivingRouteOverlay(
                    this,
                    aMap,
                    (DrivePath)path,
                    mFrom,
                    mFrom,
                    mTo,
                    null);
            drivingOverlay.addToMap();
        }

        setfromandtoMarker();

        //到达目的地的时候，不绘制骑手图标，直接显示历史路径即可
        if(mBillInfo.currentStatus >= 0 && mBillInfo.currentStatus < 3) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(convertToLatLng(mCurrentDeliver))
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView(2, path.getDistance())));
            aMap.addMarker(markerOptions);
        }

        //查询路径
        if(mBillInfo.currentStatus > 0) {
            queryPath();
        }
    }

    private void setfromandtoMarker() {

        // Fits the camera to start, end and, for statuses 0 to 2, the courier, on the first call
        // only.
        if(isFirst) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(convertToLatLng(mStartPoint));
            builder.include(convertToLatLng(mEndPoint));

            if(mCurrentDeliver != null && mBillInfo.currentStatus >= 0 && mBillInfo.currentStatus < 3) {
                builder.include(convertToLatLng(mCurrentDeliver));
            }
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, Utils.dip2px(60), Utils.dip2px(60)
                    , Utils.dip2px(60), Utils.dip2px(300)));

            isFirst = false;
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(0, 0)));
        markerStart = aMap.addMarker(markerOptions);

        MarkerOptions markerOptions2 = new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(1, 0)));
        markerEnd = aMap.addMarker(markerOptions2);

    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {

        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Builds the marker content view: type 0 is the start, 1 is the end, and anything else is the
     * courier with a distance label. The view is inflated without a parent and rendered into a
     * bitmap by BitmapDescriptorFactory.fromView.
     */
    private View getMarkerView(int type, float distance) {
        View view =  LayoutInflater.from(this).inflate(R.layout.item_my_pos_map,null);

        TextView mtvName = (TextView) view.findViewById(R.id.tv_name);

        view.findViewById(R.id.rl_address).setVisibility(View.GONE);

        ImageView mivFlag = (ImageView)view.findViewById(R.id.iv_flag);

        //显示底部姓名，或者距离
        if(type == 0) {
            if(mBillInfo.sourceAddress != null) {
                mtvName.setText(mBillInfo.sourceAddress);
            }
            mivFlag.setImageResource(R.drawable.map_start_small);
        }
        else if(type == 1){
            if(mBillInfo.targetAddress != null) {
                mtvName.setText(mBillInfo.targetAddress);
            }
        }
        else {
            //没有定位成功直接不显示
            if(!TextUtils.isEmpty(GDLocationClient.getGdCurrentLocation())) {
                mtvName.setText(String.format("距终点%s", Utils.valueOfDistance2((int)distance)));
                view.findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
            }

            mivFlag.setImageResource(R.drawable.icon_deliverman_left);
        }


        return view;
    }

    @Override
    public void onRideRouteSearched(com.amap.api.services.route.RideRouteResult rideRouteResult, int i) {
        aMap.clear();// 清理地图上的所有覆盖物
        // A failed ride search is retried once as a drive search with the same mFrom and mTo. A
        // failed drive search then ends in the toast of onDriveRouteSearched.
        if (i == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                drawRoute(rideRouteResult.getPaths().get(0));
            }
        } else {

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mFrom, mTo);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划 驾车模式查询
        }
    }

    @Override
    public void onWalkRouteSearched(com.amap.api.services.route.WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false lets the map run its own marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    /**
     * 分页查询骑手的历史轨迹，查询完毕后绘制
     */
    private void queryPath() {

        // Fetches the trace in pages of MAX_COUNT points. Each non-null page advances mStartPos by
        // the number of points it returned, until an empty page triggers drawing. Neither
        // mStartPos nor mListQuery is reset, so a later call resumes after the points already
        // fetched and appends to them. A null list or a failure stops paging without drawing.
        billLoader.queryPath(mBillInfo.billId,mStartPos,MAX_COUNT,new BaseHttpLoader.CallBack<CourierPathBean>() {

            @Override
            public void onSuccess(CourierPathBean bean) {

                if(bean.list != null) {

                    mStartPos += bean.list.size();

                    mListQuery.addAll(bean.list);

                    if(bean.list.size() > 0) {
                        queryPath();

                    } else {

                        dealQueryPath();
                    }
                }
            }

            @Override
            public void onFailed(CourierPathBean bean) {

            }
        });
    }

    List<LatLng> path;

    /**
     * Converts each stored "longitude,latitude" string into a LatLng with the two parts swapped,
     * so "114.5,38.0" becomes LatLng(38.0, 114.5). The bill's start is put first, and the end is
     * appended only for status 3 or 4. RouteSearchUtils then draws the history path; its success
     * callback ignores the returned steps.
     */
    private void dealQueryPath() {
        path = new ArrayList<>();
        for(CourierPathBean.LocationGps gps : mListQuery) {
            path.add(new LatLng(Double.parseDouble(gps.location.split(",")[1]),Double.parseDouble(gps.location.split(",")[0])));
        }

        LatLng startPoint = new LatLng(mBillInfo.sourceLatitude,mBillInfo.sourceLongitude);
        LatLng endPoint = new LatLng(mBillInfo.targetLatitude,mBillInfo.targetLongitude);

        path.add(0,startPoint);

        //状态为3或4时，加入终点
        if (mBillInfo.currentStatus == 3 || mBillInfo.currentStatus == 4) {
            path.add(endPoint);
        }

        mRouteUtils.getHistoryPath(mBillInfo, path, new RouteSearchUtils.SearchCallBack() {
            @Override
            public void onSuccess(List<RideStep> mStepList) {
            }

            @Override
            public void onFailed() {
                Log.d("testRoute", "失败onFailed");
            }
        });
    }

    /**
     * Recenters the camera on the bill's start and end points only. Unlike the no-argument
     * OnRefresh, it sends no request.
     */
    public void OnRefresh(View view) {

        //先移动到精准位置
        try {
            mStartPoint = new LatLonPoint(mBillInfo.sourceLatitude, mBillInfo.sourceLongitude);
            mEndPoint = new LatLonPoint(mBillInfo.targetLatitude, mBillInfo.targetLongitude);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(convertToLatLng(mStartPoint));
            builder.include(convertToLatLng(mEndPoint));
            LatLngBounds bounds = builder.build();

            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                    Utils.dip2px(60), Utils.dip2px(60), Utils.dip2px(60)
                    , Utils.dip2px(300)));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts navigation to the bill's target address through MapUtils.startNavi.
     */
    public void OnGuide(View view) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.latitude = mBillInfo.targetLatitude;
        addressInfo.longitude = mBillInfo.targetLongitude;
        addressInfo.location = mBillInfo.targetAddress;
        mMapUtils.startNavi(addressInfo.latitude,addressInfo.longitude,addressInfo.location);
    }

    public void OnBack(View view) {
        finish();
    }

    // 记录y坐标值
    float y1 = 0;


    /**
     * Expands the list on any drag while collapsed. It collapses the list only when the first item
     * is fully visible, the list is being dragged, and distanceY dropped by more than 20 since the
     * last scroll event.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Resets the stored value at each new touch, so the first scroll of a gesture only
            // records a baseline.
            y1 = 0;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float y2 = distanceY;
            // Zero means no baseline yet, so this event only stores its value and changes nothing.
            if (y1 == 0) {
                y1 = y2;
            } else {
                Log.d("gesture", "onScroll" + "      " + y1 + "      " + y2 + "          " + isAnimationing);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mrcvList.getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                //获取最后一个可见view的位置
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                if (!isAnimationing) {
                    if (isUp) {
                        if (firstItemPosition == 0 && mrcvList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {

                            //向上滚动，并且之间移动距离较大
                            if (y2 - y1 < -20) {
                                pullDownView();
                            }

                        }
                    } else {
                        if (mrcvList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                            pullUpView();
                        }

                    }
                }

                // Stored as the baseline for the next scroll event.
                y1 = y2;

            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

}
