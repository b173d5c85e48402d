/*
 * Shows one postal waybill on an AMap map: the start and destination, the courier's recorded track
 * fetched from the server, and a driving route from the courier's latest point to the destination.
 * initData checks the bill and seeds mListPoints with the start point, then query_bill_path_post
 * fetches pages of up to MAX_COUNT points and draws them once a short page arrives. If the bill is
 * unsigned, mRunable calls updateLocationData on a timer; it appends new points and redraws only
 * when the list has grown. drawPathByPoints clears the map and places the markers. It sends the
 * points to LBSTraceClient and turns the processed track into waypoints of a driving route,
 * coloured as the passed path. mListPoints, mStartPosition and mListPointsSize are shared by the
 * fetch and draw paths and must stay in step.
 */
package sjz.cn.bill.dman.postal_service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PathSmoothTool;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.DrivingRouteOverlay;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;

/**
 * 路径规划：画出邮递员真实路径和规划路径
 * 真实轨迹定时去服务器查询，去重之后在地图上画一根跟着邮递员行走的路径。
 * 导航按钮只有当前用户看自己的运单时才显示，利用高德提供的路径规划服务画出规划路径。
 * 显示起点和目的地。
 */


public class ActivityPostRoutePlan extends BaseActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    public static final String KEY_SCAN_BOX = "key_scan_box";// 该关键字用于区分该路径规划图是由哪里调用的

    MapView mMapView;// 高德地图 MapView
    AMap aMap;// 当前地图
    private RouteSearch mRouteSearch;
    Gson mGson = new Gson();
    private boolean mIsScanBox = false;// 是否通过二维码进入地图的
    BillInfoPost billInfo;// 当前待查询的运单信息

    /**
     * Item 0 is always the start point added in initData; later items come from the server after
     * filterPathResult, and the last item is the reference point for filtering the next page.
     */
    List<String> mListPoints; // 历史路径集合，每项为 "经度,纬度"

    /**
     * Used both as the page size sent to the server and as the "more pages" signal: a page of
     * exactly 200 items triggers another request at once.
     */
    int MAX_COUNT = 200; // 最大查询量
    /**
     * getMarkerIcon uses currentType to choose the bitmap icon; getMarkerView shows the send image
     * for startType and the receive image for any other type.
     */
    int currentType = 0; // 标记类型
    int startType = 1; // 起点类型
    int endType = 2; // 终点类型
    /**
     * Advanced by the raw page size before filtering, so it counts server records, not kept
     * points. For example, a page of 200 with 30 near-duplicates sets startPos to 200 while only
     * 170 points are appended.
     */
    int mStartPosition = 0; // 开始查询位置
    boolean isFirstDrawLine = true; // 是否第一次画路径，如果是第一次需要移动视野
    /**
     * Set by drawPathByPoints to the list size at draw time; updateLocationData redraws only when
     * mListPoints.size() exceeds it.
     */
    int mListPointsSize = 0; // 保存集合的大小，每次合并都需要画路径
    LatLng mStartLatLng, mEndLatLng; // 起点和终点 LatLng
    // 是否需要绘制计划路径，已签收的订单不需要绘制

    boolean mIsNeedDrawPlanPath = true;
    /**
     * Destination handed to MapUtils.startNavi; a zero coordinate blocks navigation in click_navi.
     */
    AddressInfo mAddressInfo;
    MapUtils mMapUtils;
    RelativeLayout rlNavi;

    /**
     * Created once and reused; show and dismiss both check isShowing, so repeated calls are
     * harmless.
     */
    private ProgressDialog progDialog = null;// 加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_route_plan);
        mMapView = (MapView) findViewById(R.id.mv_map);
        // MapView needs its lifecycle forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the rest.
        mMapView.onCreate(savedInstanceState);
        rlNavi = (RelativeLayout) findViewById(R.id.rl_navi);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 对marker添加点击事件监听器
        aMap.setOnInfoWindowClickListener(this);// 对marker窗口添加点击事件监听器
        aMap.setInfoWindowAdapter(this);// 自定义窗口相关的接口

        // The routes that get drawn come back through the listener made in routePathPlan, not
        // through this activity's empty on*RouteSearched methods.
        mRouteSearch = new RouteSearch(this);// 路径规划相关类：路径搜索的初始化
        mRouteSearch.setRouteSearchListener(this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // If the extra is missing or any address or coordinate is null, initData stops here:
        // nothing is queried, no timer starts and the map stays empty.
        billInfo = (BillInfoPost) intent.getSerializableExtra("info");
        if (!checkBillInfoIsComplete(billInfo)) {
            return;
        }
        mIsScanBox = intent.getBooleanExtra(KEY_SCAN_BOX, false); // 该关键字用于区分该路径规划图是由哪里调用的
        // Must be set before showNavi and firstQueryPath, which both read it.
        mIsNeedDrawPlanPath = isNeedDrawPlanRoute(); // 是否要绘制计划路径，当邮递员还未签收的时候要绘制路径规划，否则不需要

        mAddressInfo = new AddressInfo();
        // The coordinate strings must parse as numbers; checkBillInfoIsComplete only rejects
        // nulls, so a non-numeric value throws NumberFormatException here.
        mAddressInfo.longitude = Double.parseDouble(billInfo.targetLongitude);
        mAddressInfo.latitude = Double.parseDouble(billInfo.targetLatitude);
        mAddressInfo.location = billInfo.targetAddress;
        mListPoints = new ArrayList<>();
        // Stored as "longitude,latitude", the same order the server uses; getLatLng(String) swaps
        // it into latitude-first order.
        mListPoints.add(billInfo.sourceLongitude + "," + billInfo.sourceLatitude); // 如果要画路径，必须要加上起点
        mMapUtils = new MapUtils(this);

        // The start and end LatLngs must exist before the first draw, which uses them for markers,
        // camera bounds and routes.
        initStartAndEndLatLng(billInfo);
        showNavi();
        firstQueryPath();
    }

    private void initStartAndEndLatLng(BillInfoPost billInfo) {
        // LatLng takes latitude first, the reverse of the stored point strings.
        mStartLatLng = new LatLng(Double.parseDouble(billInfo.sourceLatitude), Double.parseDouble(billInfo.sourceLongitude));
        mEndLatLng = new LatLng(Double.parseDouble(billInfo.targetLatitude), Double.parseDouble(billInfo.targetLongitude));
    }

    /**
     * 运单信息是否合法
     *
     * @param info
     * @return
     */
    private boolean checkBillInfoIsComplete(BillInfoPost info) {
        // Only nulls are rejected; empty strings pass this check.
        return !(info == null
                || info.sourceAddress == null
                || info.targetAddress == null
                || info.sourceLatitude == null
                || info.sourceLongitude == null
                || info.targetLatitude == null
                || info.targetLongitude == null);
    }

    /**
     * 是否需要绘制计划路径 ： 已签收就不用绘制计划路径啦
     *
     * @return
     */
    private boolean isNeedDrawPlanRoute() {
        // Any status other than SIGNSTATUS_HAS_SIGNED (1) counts as unsigned, so the plan route
        // and the timer apply.
        return !(billInfo.isSigned == SIGNSTATUS_HAS_SIGNED);
    }

    private void showNavi() {
        // The navigation button is shown only when the bill belongs to the logged-in user and is
        // unsigned; otherwise it keeps its layout visibility.
        boolean needShow = (billInfo.currentUserId == LocalConfig.getUserInfo().userId) && mIsNeedDrawPlanPath;
        if (needShow) {
            rlNavi.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 第一次查询轨迹数据，会查询真实轨迹，然后判断是否需要定时刷新（只有未签收状态才需要）
     */
    private void firstQueryPath() {
        // The first timed refresh comes 30 seconds after this request starts; the runnable then
        // reschedules itself every 16 seconds.
        query_bill_path_post();
        if (mIsNeedDrawPlanPath) {
            // 定时器用于经常去刷新邮递员位置数据，只有在签收状态为未签收的时候才需要刷新
            mHander.postDelayed(mRunable, 30 * 1000);
        }
    }

    /**
     * 定时获取 路径坐标并画图
     */
    Handler mHander = new Handler();
    Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            updateLocationData();
            // Rescheduled right after the async request starts, not when it returns; it keeps
            // running until onDestroy removes it.
            mHander.postDelayed(this, 16 * 1000);
        }
    };

    /**
     * 更新定位数据，定位的数据会不停的追加到 mListPoints 后面
     */
    private void updateLocationData() {
        String requestParams = generateRequestParams();
        new TaskHttpPost(this, requestParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is ignored here, unlike the first query, which shows a network
                // toast.
                if (result == null) return;
                PathResult pathResult = mGson.fromJson(result, PathResult.class);
                // A non-zero code or an empty list leaves mStartPosition unchanged, so the next
                // tick asks for the same offset again.
                if (pathResult.returnCode == 0 &&
                        pathResult.list != null &&
                        pathResult.list.size() > 0) {// 如果返回集合不为空，那么就需要在原本的基础上追加坐标数据

                    dealWithQueryData(pathResult);
                    // A full page means more data may follow, so drawing waits for the short page.
                    // For example, pages of 200 and then 45 give two requests and one redraw.
                    if (pathResult.list.size() == MAX_COUNT) { // 如果一次查询200条，表示暂时还没有查询完
                        updateLocationData();// 继续查询
                    } else {
                        // 查询完毕表示已经获取全部的点了，那么就需要重画路径了
                        if (mListPointsSize < mListPoints.size()) {
                            drawPathByPoints(mListPoints);
                        }
                    }
                }
            }
        }).execute();
    }

    /**
     * 初次查询运单路径
     */
    private void query_bill_path_post() {
        // Recursive page requests reuse the same dialog; it is dismissed only once drawing starts
        // or an error is shown.
        showProgressDialog();
        String requestParams = generateRequestParams();
        new TaskHttpPost(this, requestParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(ActivityPostRoutePlan.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    dissmissProgressDialog();
                    return;
                }
                PathResult pathResult = mGson.fromJson(result, PathResult.class);
                // A returnCode of 0 means the data was fetched; the coordinates are in list.
                if (pathResult.returnCode == 0) {// 返回值为 0 表示数据获取成功
                    // 数据存放在 list 字段中,直接在地图上绘制该路径

                    if (pathResult.list != null) {
                        dealWithQueryData(pathResult);
                        if (pathResult.list.size() == MAX_COUNT) {// 如果一次查询200条，表示暂时还没有查询完
                            query_bill_path_post(); // 需要继续查询
                        } else {
                            drawPathByPoints(mListPoints);
                            dissmissProgressDialog();
                        }
                    }

                } else if (pathResult.returnCode == 1004) {
                    // 表示没有坐标记录，只画起点
                    drawPathByPoints(mListPoints);
                    dissmissProgressDialog();
                } else {
                    Toast.makeText(ActivityPostRoutePlan.this, "暂未获取到位置信息", Toast.LENGTH_SHORT).show();
                    dissmissProgressDialog();
                }
            }
        }).execute();
    }

    private void dealWithQueryData(PathResult pathResult) {
        // initData always sets mEndLatLng, so the server's target is read only if that did not
        // happen.
        if (mEndLatLng == null) {
            mEndLatLng = new LatLng(Double.parseDouble(pathResult.target.latitude), Double.parseDouble(pathResult.target.longitude));
        }

        // The offset moves before filtering so the next request skips every record in this page.
        mStartPosition += pathResult.list.size();
        List<String> filterList = filterPathResult(
                mListPoints.get(mListPoints.size() - 1), pathResult.list); // 规定距离筛选一下离散点
        mListPoints.addAll(filterList);
    }

    /**
     * 过滤路径坐标点
     *
     * @param lastItem 上一次最后一个坐标点
     * @param list     本次路径坐标集合
     */
    private List<String> filterPathResult(String lastItem, List<String> list) {
        // A point is kept only when GDLocationClient.getDistance from the last kept point is at
        // least 1. The reference moves only on kept points, so many small steps still add up: S,
        // then a point 0.5 away, then one 2 away keeps only the last. Unparseable strings become
        // (0,0) through getLatLng.
        List<String> filterList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            LatLng lastLatLng = convertToLatLng(lastItem);
            LatLng curLatLng = convertToLatLng(list.get(i));
            float distance = GDLocationClient.getDistance(lastLatLng.longitude, lastLatLng.latitude,
                    curLatLng.longitude, curLatLng.latitude);
            if (distance < 1) continue;
            lastItem = list.get(i);
            filterList.add(list.get(i));
        }

        return filterList;
    }

    /**
     * 生成请求参数
     *
     * @return
     */
    private String generateRequestParams() {
        // The JSON is built with %d, so billId must be an integral type; startPos is the current
        // server offset.
        String params = String.format("{\n" +
                "                   \"interface\": \"query_bill_path_post\",\n" +
                "                    \"billId\": %d,\n" +
                "                    \"startPos\": %d,\n" +
                "                    \"maxCount\": %d\n" +
                "            }", billInfo.billId, mStartPosition, MAX_COUNT);
        return params;
    }

    /**
     * 通过经纬度添加一个标记
     *
     * @param latLng
     * @param type
     * @param title
     */
    private void addMarker(LatLng latLng, int type, String title) {
        // A point with a zero latitude or longitude gets no marker.
        if (!isLegalLatLng(latLng)) return;
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(getMarkerIcon(latLng, type, title)));
    }

    /**
     * 移动到视野中心位置
     *
     * @param latLngs
     */
    private void moveToCenter(LatLng... latLngs) {
        // Points with a zero coordinate are left out of the bounds; the 200 px padding applies on
        // all four sides.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latlng : latLngs) {
            if (!isLegalLatLng(latlng)) continue;
            builder.include(latlng);
        }
        // 左边，上边，右边，下边与视图边界的间距 单位px
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    /**
     * 获取当前位置的 自定义Marker图标,当前位置地址显示使用ImageView就行了，其他用View
     *
     * @param latLng   marker 的坐标点
     * @param type     0：当前位置  1：起点  2：终点
     * @param userName 其他marker使用自定义的显示
     * @return
     */
    private BitmapDescriptor getMarkerIcon(LatLng latLng, int type, String userName) {
        // The current position uses a scaled bitmap; the start and end use an inflated view with
        // an address label.
        if (type == currentType) {
            return BitmapDescriptorFactory.fromBitmap(getCurBitmap());

        } else {
            return BitmapDescriptorFactory.fromView(getMarkerView(latLng, type, userName));
        }
    }


    private Bitmap getCurBitmap() {
        Bitmap selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_current_location_box);
        Matrix matrix = new Matrix();
        // Scaled to 38×48 dp; the denominators are floats, so the ratio is not truncated by
        // integer division.
        float scaleX = Utils.dip2px(38) / (selectedBitmap.getWidth() * 1.0f);
        float scaleY = Utils.dip2px(48) / (float) selectedBitmap.getHeight();
        matrix.postScale(scaleX, scaleY);

        return Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
    }

    /**
     * 获取两个用户显示在起点和终点的 marker 的布局 View
     *
     * @param latLng 获取当前用户时候需要 marker 的坐标点
     * @param type   0：当前位置  1：起点  2：终点
     * @param place  地址
     * @return
     */
    private View getMarkerView(LatLng latLng, int type, String place) {
        View markerView = LayoutInflater.from(this).inflate(R.layout.item_my_pos_map, null);
        RelativeLayout rlPlace = (RelativeLayout) markerView.findViewById(R.id.rl_address);
        TextView tvUserName = (TextView) markerView.findViewById(R.id.tv_name);
        ImageView addressImage = (ImageView) markerView.findViewById(R.id.iv_flag);
        if (type == startType) { // 起点
            addressImage.setImageResource(R.drawable.map_send_post);
        } else {
            addressImage.setImageResource(R.drawable.map_receive_post);
        }

        // 如果地址为空，就不显示了
        if (TextUtils.isEmpty(place)) {
            rlPlace.setVisibility(View.GONE);
        } else {
            tvUserName.setText(place);
        }
        return markerView;
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            // The user can cancel the dialog with the back key while requests continue.
            progDialog.setCancelable(true);
            progDialog.setMessage("路径描绘中...");
        }
        if (!progDialog.isShowing()) {
            progDialog.show();
        }
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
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
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // mStartPosition is reset and the pending runnable removed, so no refresh runs against a
        // destroyed map.
        mMapView.onDestroy();
        mStartPosition = 0; // 重置，如果以后再次进入就需要从头开始查询了
        mHander.removeCallbacks(mRunable);// 结束定时器
        super.onDestroy();
    }


    // 路径颜色
    String mColorHasPassed = "#990033";

    /**
     * Compared with billInfo.isSigned; only 1 turns off the plan route, the current marker and the
     * timer.
     */
    public static final int SIGNSTATUS_HAS_SIGNED = 1;
    public static final int SIGNSTATUS_NO_SIGN = 0;

    /**
     * 返回按钮
     *
     * @param view
     */
    public void click_back(View view) {
        this.finish();
    }

    /**
     * 路径规划
     *
     * @param view
     */
    public void click_navi(View view) {
        if (checkInfoIsNotcomplete()) {
            Toast.makeText(ActivityPostRoutePlan.this, "订单位置错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        mMapUtils.startNavi(mAddressInfo.latitude, mAddressInfo.longitude, mAddressInfo.location);
    }

    /**
     * 检测获取的目的地信息是否完整
     *
     * @return
     */
    private boolean checkInfoIsNotcomplete() {
        // A zero latitude or longitude counts as missing, just as in isLegalLatLng.
        return mAddressInfo == null || mAddressInfo.latitude == 0 || mAddressInfo.longitude == 0;
    }

    /**
     * 画路径：画点，画线
     *
     * @param pathList
     */
    private void drawPathByPoints(List<String> pathList) {
        // Counts the strings, including any later dropped as illegal, so it stays comparable with
        // mListPoints.size() in updateLocationData.
        mListPointsSize = pathList.size();
        List<LatLng> list = getLatLng(pathList);

        // Removes earlier markers and overlays so each refresh redraws from scratch.
        aMap.clear();

        // The last legal point is taken as the courier's current position.
        LatLng curLatLng = list.get(list.size() - 1);
        drawMarkers(mStartLatLng, mEndLatLng, curLatLng);// 画标记
        // Unsigned: the passed track from the start to the current point, plus a plan route in the
        // default colour from current to destination. Signed: only the track from start to
        // destination, with no current marker.
        if (mIsNeedDrawPlanPath && isLegalLatLng(mStartLatLng)
                && isLegalLatLng(curLatLng)
                && isLegalLatLng(mEndLatLng)) {
            // 画历史路径
            drawHistoryPath(mStartLatLng, curLatLng, list);
            // 画规划路径
            routePathPlan(convertToPoint(curLatLng), convertToPoint(mEndLatLng), null, false);

        } else if (!mIsNeedDrawPlanPath && isLegalLatLng(mStartLatLng) && isLegalLatLng(mEndLatLng)) {
            // 只能画历史路径
            drawHistoryPath(mStartLatLng, mEndLatLng, list);
        }

    }

    /**
     * 画标记
     *
     * @param start
     * @param end
     * @param cur
     */
    private void drawMarkers(LatLng start, LatLng end, LatLng cur) {
        if (mIsNeedDrawPlanPath) {
            addMarker(cur, currentType, null);
        }

        addMarker(start, startType, billInfo.sourceAddress + " " + billInfo.sourceUserInputAddress);
        addMarker(end, endType, billInfo.targetAddress + " " + billInfo.targetUserInputAddress);
        // The camera is fitted only on the first draw, so later refreshes leave the user's pan and
        // zoom alone.
        if (isFirstDrawLine) {
            // 计算视图窗口
            moveToCenter(start, end, cur);
            isFirstDrawLine = !isFirstDrawLine;
        }
    }

    /**
     * 画历史路径
     *
     * @param startLatLng
     * @param curLatLng
     * @param list
     */
    private void drawHistoryPath(final LatLng startLatLng, final LatLng curLatLng, final List<LatLng> list) {
        // The points go to the trace service with line id 1 and AMap coordinates; each outcome
        // ends in one driving-route request coloured as the passed route.
        LBSTraceClient mTraceClient = LBSTraceClient.getInstance(this);
        mTraceClient.queryProcessedTrace(1, generateTrace(startLatLng, curLatLng, list),
                LBSTraceClient.TYPE_AMAP, new TraceListener() {
                    @Override
                    public void onRequestFailed(int i, String s) {
                        //绘制规划线路
                        routePathPlan(convertToPoint(startLatLng), convertToPoint(curLatLng),
                                generateBypassPoints(list), true);

                    }

                    @Override
                    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

                    }

                    @Override
                    public void onFinished(int i, List<LatLng> list, int i1, int i2) {
                        // This list parameter shadows the outer one and holds the processed trace
                        // returned by the service.
                        List<LatLng> afterPath = filterNoisePoint(list);
                        //绘制规划线路
                        routePathPlan(convertToPoint(startLatLng), convertToPoint(curLatLng),
                                transPointByLatLng(afterPath), true);
                    }
                });

    }

    /**
     * 对路径进行算法优化，让路径更加平滑
     *
     * @param orignalList
     * @return
     */
    private List<LatLng> filterNoisePoint(List<LatLng> orignalList) {
        // Lists of two points or fewer cannot be thinned and are returned as they are.
        if (orignalList == null || orignalList.size() <= 2) return orignalList;
        List<LatLng> afterFilter = orignalList;
        float threshhold = 0.3f;
        float noiseThreshhold = 10.0f;
        int index = 0;
        // Up to 10 smoothing passes, each on the last output, with thresholds loosening
        // cumulatively: pass 0 uses 0.3 and 10, pass 1 uses 0.4 and 9, pass 2 uses 0.6 and 7, pass
        // 3 uses 0.9 and 4, pass 4 uses 1.3 and 0.
        while (afterFilter.size() > MAX_BYPASS_POINT_COUNT && index < 10) {
            PathSmoothTool pathSmoothTool = new PathSmoothTool();
            threshhold += index * 0.1f;
            noiseThreshhold -= index * 1;
            pathSmoothTool.setIntensity(1);
            pathSmoothTool.setThreshhold(threshhold);
            pathSmoothTool.setNoiseThreshhold(noiseThreshhold);
            index++;
            afterFilter = pathSmoothTool.pathOptimize(afterFilter);
        }

        // The smoothed list is used only if it has between 3 and 80 points; otherwise the original
        // is sampled evenly instead.
        if (afterFilter.size() > 2 && afterFilter.size() <= MAX_BYPASS_POINT_COUNT) {
            return afterFilter;
        } else {
            return getLatLngFromPoint(generateBypassPoints(orignalList));
        }
    }

    private List<LatLng> getLatLngFromPoint(List<LatLonPoint> orignalList) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        for (LatLonPoint point : orignalList) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            if (isLegalLatLng(latLng)) {
                latLngList.add(latLng);
            }
        }

        return latLngList;
    }

    /**
     * 生成轨迹，用于服务器进行抽稀纠偏
     *
     * @param origin
     * @param dest
     * @param bypassPoint
     * @return
     */
    private List<TraceLocation> generateTrace(LatLng origin, LatLng dest, List<LatLng> bypassPoint) {
        // This changes the caller's list in place, which drawHistoryPath's failure fallback relies
        // on to include both ends.
        bypassPoint.add(0, origin);// 把起点放到第一个位置
        bypassPoint.add(dest);// 把终点放到最后一个位置

        List<TraceLocation> pathTrace = new ArrayList<>();
        for (int i = 0; i < bypassPoint.size(); i++) {
            LatLng mapLatlng = bypassPoint.get(i);
            TraceLocation pathLoc = new TraceLocation();
            pathLoc.setLatitude(mapLatlng.latitude);
            pathLoc.setLongitude(mapLatlng.longitude);
            // Each point gets the same speed of 8.0 and no time or bearing.
            pathLoc.setSpeed(8.0f);
            pathTrace.add(pathLoc);
        }
        return pathTrace;
    }

    /**
     * 开始进行路径规划搜索
     *
     * @param startPoint    起始点
     * @param endPoint      目的地
     * @param bypassPoint   途径点，可为空
     * @param isPassedRoute 是否是历史路径
     */
    private void routePathPlan(LatLonPoint startPoint, LatLonPoint endPoint,
                               List<LatLonPoint> bypassPoint, final boolean isPassedRoute) {
        // Default driving strategy with the given waypoints (null for the plan route), no avoid
        // areas and an empty avoid-road name.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery driverQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, bypassPoint, null, "");
        // A new RouteSearch is made per call so each listener keeps its own isPassedRoute; one
        // draw can have two searches in flight.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Dismissed for both success and failure before the result is checked.
                dissmissProgressDialog();
                // 1000 is the AMap search success code; any other code shows a failure toast and
                // draws nothing.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        // 这样只取第一条路径
                        final DrivePath drivePath = result.getPaths().get(0);
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                ActivityPostRoutePlan.this, aMap, drivePath, null, null,
                                null, null);
                        // Only the passed-track route is recoloured; the plan route keeps the
                        // overlay's default colour.
                        if (isPassedRoute) {
                            drivingRouteOverlay.setColor(Color.parseColor(mColorHasPassed));
                        }
                        drivingRouteOverlay.addToMap();
                    }
                } else {
                    Toast.makeText(ActivityPostRoutePlan.this, "路径规划失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        routeSearch.calculateDriveRouteAsyn(driverQuery);
        // Shown after the async search starts; the drive callback dismisses it.
        showProgressDialog();
    }



    /**
     * Upper bound on waypoints sent to a driving-route search and on the smoothed track size.
     */
    private final int MAX_BYPASS_POINT_COUNT = 80;

    /**
     * 生成路径点
     *
     * @param originList
     * @return
     */
    private List<LatLonPoint> generateBypassPoints(List<LatLng> originList) {
        List<LatLonPoint> afterFilter = new ArrayList<LatLonPoint>();
        // factor is the stride needed to keep about 80 points. For 200 points it is 2.5, so
        // indices 0, 2, 5, 7, 10 and so on are taken, 80 in all; below 80 every point is kept, and
        // an empty list gives an empty result.
        float factor = 1;
        if (originList.size() < MAX_BYPASS_POINT_COUNT) {
            factor = 1;
        } else {
            factor = originList.size() / (MAX_BYPASS_POINT_COUNT * 1.0f);
        }
        float i = 0;
        while ((int) i < originList.size()) {
            int idx = 0;
            idx = (int) i;
            afterFilter.add(convertToPoint(originList.get(idx)));
            i += factor;
        }
        return afterFilter;
    }

    private List<LatLonPoint> transPointByLatLng(List<LatLng> originList) {
        List<LatLonPoint> afterFilter = new ArrayList<LatLonPoint>();
        for (int i = 0; i < originList.size(); i++) {
            afterFilter.add(convertToPoint(originList.get(i)));
        }

        return afterFilter;
    }

    /**
     * 根据解析获取经纬度
     *
     * @param item
     * @return
     */
    private double[] getLatLng(String item) {
        // Any parse failure leaves {0, 0}, which isLegalLatLng later rejects.
        double[] latLngArray = new double[]{0, 0};

        try {
            String[] latLngStr = item.split(",");
            // The string is "longitude,latitude"; the array is returned latitude first.
            latLngArray[0] = Double.parseDouble(latLngStr[1]);// 纬度
            latLngArray[1] = Double.parseDouble(latLngStr[0]);// 经度
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLngArray;
    }

    /**
     * 路径字符串转 LatLng
     *
     * @param item
     * @return
     */
    private LatLng convertToLatLng(String item) {
        double[] latLng = getLatLng(item);
        return new LatLng(latLng[0], latLng[1]);
    }

    /**
     * 判断该 LatLng 是否合法
     *
     * @param latLng
     * @return
     */
    private boolean isLegalLatLng(LatLng latLng) {
        // A zero in either coordinate counts as no position, so points on the equator or prime
        // meridian are dropped too.
        return !(latLng == null || latLng.latitude == 0 || latLng.longitude == 0);
    }

    /**
     * 路径坐标集合转 LatLng 经纬度集合，并且过滤零点
     *
     * @param path
     * @return
     */
    private List<LatLng> getLatLng(List<String> path) {
        // Unparseable and zero points are dropped, so the result can be shorter than path.
        List<LatLng> latLngs = new ArrayList<>();
        for (String item : path) {
            double[] latLngArray = getLatLng(item);
            LatLng latLng = new LatLng(latLngArray[0], latLngArray[1]);
            if (!isLegalLatLng(latLng)) continue;
            latLngs.add(latLng);
        }

        return latLngs;
    }

    private LatLonPoint convertToPoint(LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        return point;
    }

    /*
     * 路径查询返回结果
     * {"returnCode":"0","list":["116.1803506075606,37.123156065517664","116.1803506075606,37.123156065517664","116.1803506075606,37.123156065517664"]}
     */
    public class PathResult {
        /**
         * Stays -1 when the response has no returnCode, which query_bill_path_post treats as a
         * general failure.
         */
        int returnCode = -1;
        Point target, source;
        List<String> list;

        public class Point {
            String longitude, latitude;

            @Override
            public boolean equals(Object obj) {
                if (obj != null || longitude != null && latitude != null) {
                    return super.equals(obj);
                }

                return true;
            }
        }
    }
}
