/*
 * Shows a courier the delivery route of one bill on an AMap map and hands off navigation to the
 * target address to an installed third-party map app. On create, the bill passed in the intent is
 * checked, the recorded track of the package is fetched from the server as "longitude,latitude"
 * strings, and both are drawn together with start and end markers. With no usable track points a
 * plain driving route from source to target is planned; otherwise the points are first sent to the
 * trace-correction service, thinned to at most 80, and used as waypoints of a driving route drawn
 * in the "passed" colour. The back and navigate buttons are wired by click handler names, and the
 * navigate button rebuilds the list of installed map apps each time before showing a chooser
 * dialog.
 */
package sjz.cn.bill.dman.bill;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import sjz.cn.bill.dman.common.PathSmoothTool;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.DrivingRouteOverlay;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * Only onMapClick, onMarkerClick, the info-window methods and the four route callbacks are
 * implemented here, and all of them are empty or return defaults; actual route results arrive
 * through the separate listener created in routePathPlan.
 */
public class ActivityDeliveryRoute extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    /**
     * Created lazily by showProgressDialog and reused, so every show and dismiss in the route flow
     * acts on this one dialog.
     */
    private ProgressDialog progDialog = null;

    MapView mMapView;
    RelativeLayout rlNavi;
    AMap aMap;
    private RouteSearch mRouteSearch;

    ListView mListView;
    List<MapType> mListData = new ArrayList<>();
    MyAdapter myAdapter;
    Dialog dialog = null;
    MapUtils mMapUtils;
    AddressInfo mAddressInfo;
    /**
     * Padding in pixels passed to newLatLngBounds, so the start and end markers keep this margin
     * from the map edges.
     */
    int MAX_COUNT = 200;
    LatLng mStartLatLng;
    LatLng mEndLatLng;
    /**
     * Raw track points from the server, each a "longitude,latitude" string; query results are
     * appended to it before drawing.
     */
    List<String> mListPoints;
    Gson mGson = new Gson();
    /**
     * Marker type codes: 0 draws the scaled current-location bitmap, 1 the sender flag and 2 the
     * receiver flag (see getMarkerIcon and getMarkerView).
     */
    int currentType = 0;
    int startType = 1;
    int endType = 2;
    /**
     * Colour applied to routes built from the recorded track, so the travelled part stands out
     * from the default-coloured plain plan.
     */
    String mColorHasPassed = "#990033";
    HasGrabBillInfoBean.BillInfo billInfo;
    /**
     * Upper bound on route waypoints; both filterNoisePoint and generateBypassPoints reduce track
     * lists to this size before route planning.
     */
    private final int MAX_BYPASS_POINT_COUNT = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_route_plan);

        mMapView = findViewById(R.id.mv_map);
        // MapView must get its lifecycle calls forwarded, starting here with onCreate, before
        // getMap returns a usable map.
        mMapView.onCreate(savedInstanceState);
        rlNavi = findViewById(R.id.rl_navi);

        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Runs after the map and listeners exist because the path query it starts ends by clearing
        // and drawing on aMap.
        initData();
    }

    private void initData() {
        // Everything below depends on this bill; when it is missing or incomplete nothing is
        // initialised, leaving mAddressInfo, mListPoints and myAdapter null.
        billInfo = (HasGrabBillInfoBean.BillInfo) getIntent().getSerializableExtra("info");
        if (checkBillInfoIsComplete(billInfo)) {
            // The navigation target is the bill's destination, not the courier's position or the
            // source.
            mAddressInfo = new AddressInfo();
            mAddressInfo.longitude = billInfo.targetLongitude;
            mAddressInfo.latitude = billInfo.targetLatitude;
            mAddressInfo.location = billInfo.targetAddress;
            mListPoints = new ArrayList<>();
            myAdapter = new MyAdapter();

            mMapUtils = new MapUtils(this);
            initStartAndEndLatLng(billInfo);
            firstQueryPath();
        }
    }

    private void initStartAndEndLatLng(HasGrabBillInfoBean.BillInfo billInfoPost) {
        mStartLatLng = new LatLng(billInfoPost.sourceLatitude, billInfoPost.sourceLongitude);
        mEndLatLng = new LatLng(billInfoPost.targetLatitude, billInfoPost.targetLongitude);
    }

    private boolean checkBillInfoIsComplete(HasGrabBillInfoBean.BillInfo billInfo) {
        boolean bret = false;
        // A zero coordinate is treated as missing, so a bill whose source or target lies exactly
        // on the equator or prime meridian is rejected.
        if (billInfo != null && billInfo.sourceAddress != null && billInfo.targetAddress != null &&
                billInfo.sourceLatitude != 0 && billInfo.sourceLongitude != 0 &&
                billInfo.targetLatitude != 0 && billInfo.targetLongitude != 0) {
            bret = true;
        }
        return bret;
    }

    private void firstQueryPath() {
        query_bill_path();
    }

    private void query_bill_path() {
        // The dialog is dismissed in the response branch below or later by the drive-route
        // callback once a route is planned.
        showProgressDialog();
        new TaskHttpPost(this, generateRequestParams(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    Toast.makeText(ActivityDeliveryRoute.this,
                            ActivityDeliveryRoute.this.getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    PathResult pathResult = mGson.fromJson(response, PathResult.class);
                    // When the server reports failure or no list, the current points are drawn
                    // anyway, so on the first call the empty list makes drawPathByPoints fall back
                    // to a straight source-to-target route.
                    if (pathResult.returnCode == 0 &&
                            pathResult.list != null) {
                        mListPoints.addAll(pathResult.list);
                        drawPathByPoints(mListPoints);
                    } else {
                        drawPathByPoints(mListPoints);
                    }
                    dissmissProgressDialog();
                }
            }
        }).execute();
    }

    private String generateRequestParams() {
        // Builds the request body by formatting, so packId must be an integral value to match %d.
        String jsonRequest = String.format("{\n" +
                "                   \"interface\": \"query_bill_path\",\n" +
                "                    \"packId\": %d\n" +
                "            }", billInfo.packId);
        return jsonRequest;
    }

    private void addMarker(LatLng latLng, int type, String addressDes) {
        // Points with a zero coordinate are skipped silently, so no marker appears for them.
        if (isLegalLatLng(latLng)) {
            aMap.addMarker(new MarkerOptions().
                    position(latLng).icon(getMarkerIcon(latLng, type, addressDes)));
        }
    }

    /**
     * 移动地图至中心位置
     *
     * @param latLngs
     */
    private void moveToCenter(LatLng... latLngs) {
        // Only legal points are included; for a bill that passed checkBillInfoIsComplete both
        // start and end qualify.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            // 判断Latlng是否合法
            if (isLegalLatLng(latLng)) {
                builder.include(latLng);
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                MAX_COUNT));
    }

    private BitmapDescriptor getMarkerIcon(LatLng latLng, int type, String addressDes) {
        BitmapDescriptor bitmapDescriptor;
        // drawMarkers passes only startType and endType, so those markers are built from the
        // inflated view and the current-location bitmap is used only for type 0.
        if (type == currentType) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getCurBitmap());
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(type, addressDes));
        }
        return bitmapDescriptor;
    }

    private Bitmap getCurBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_current_location_box);
        Matrix matrix = new Matrix();
        // Each scale factor is the target pixel size over the source size, so a source twice as
        // wide as the target gives a factor of 0.5 and the result is exactly the 38 by 48 dp size
        // converted to pixels.
        float scaleWidth = (float) Utils.dip2px(38) / bitmap.getWidth();
        float scaleHeight = (float) Utils.dip2px(48) / bitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return newBitmap;
    }

    private View getMarkerView(int type, String addressDes) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_my_pos_map, null);
        RelativeLayout rlAddress = view.findViewById(R.id.rl_address);
        TextView textView = view.findViewById(R.id.tv_name);
        ImageView iv = view.findViewById(R.id.iv_flag);
        // Any type other than startType gets the receiver flag, including type 0 if it ever
        // reaches here.
        if (type == startType) {
            iv.setImageResource(R.drawable.map_send_post);
        } else {
            iv.setImageResource(R.drawable.map_receive_post);
        }
        // drawMarkers joins two fields with a space, so text from that path is never empty and the
        // address box stays visible.
        if (TextUtils.isEmpty(addressDes)) {
            rlAddress.setVisibility(View.GONE);
        } else {
            textView.setText(addressDes);
        }
        return view;
    }

    private void showProgressDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            // The user can dismiss the spinner by back press; the route requests keep running and
            // their callbacks still draw.
            progDialog.setCancelable(true);
            progDialog.setMessage("路径描绘中...");
        }
        if (!progDialog.isShowing()) {
            progDialog.show();
        }
    }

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
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    public void click_back(View view) {
        finish();
    }

    public void click_navi(View view) {
        // mAddressInfo is set only in the complete branch of initData, the same branch that
        // creates myAdapter and mMapUtils, so this check also guards the dialog below.
        if (checkInfoIsNotcomplete()) {
            Toast.makeText(this, "订单位置错误！", Toast.LENGTH_SHORT).show();
        } else {
            // The list is rebuilt on every click, so apps installed or removed while this screen
            // is open are picked up.
            checkInstallMap();
            // checkInstallMap adds the cancel entry only when at least one app is found, so an
            // empty list means no supported map app is installed.
            if (mListData.size() == 0) {
                Toast.makeText(this, "您尚未安装任何第三方地图软件，请先安装!",
                        Toast.LENGTH_SHORT).show();
            } else {
                showDialog();
            }
        }
    }

    private boolean checkInfoIsNotcomplete() {
        boolean bret = false;
        if (mAddressInfo == null ||
                mAddressInfo.latitude == 0 ||
                mAddressInfo.longitude == 0) {
            bret = true;
        }
        return bret;
    }

    private void checkInstallMap() {
        mListData.clear();
        if (Utils.isAvilible(this, "com.baidu.BaiduMap")) {
            mListData.add(new MapType("百度地图", 1));
        }
        if (Utils.isAvilible(this, "com.autonavi.minimap")) {
            mListData.add(new MapType("高德地图", 2));
        }
        if (Utils.isAvilible(this, "com.tencent.map")) {
            mListData.add(new MapType("腾讯地图", 3));
        }
        if (mListData.size() > 0) {
            // Id -1 matches no case in the item click switch, so choosing this entry only
            // dismisses the dialog.
            mListData.add(new MapType("取消", -1));
        }
    }

    private void showDialog() {
        // The dialog and its list view are built once; later clicks reuse them, and the adapter
        // reads mListData directly.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_map_type, null);
            mListView = view.findViewById(R.id.lv_map_type);
            initListView();
            Utils.setDialogParams(this, dialog, view);
        }
        dialog.show();
    }

    private void initListView() {
        mListView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id comes from MyAdapter.getItemId, which returns the MapType id, so the
                // switch keys on app identity rather than row position.
                switch ((int) id) {
                    case 1:
                        // 百度地图
                        mMapUtils.startNavigateBaidu(mAddressInfo.latitude, mAddressInfo.longitude, mAddressInfo.location);
                        break;
                    case 2:
                        // 高德地图
                        mMapUtils.startNavigateGaode(mAddressInfo.latitude, mAddressInfo.longitude, mAddressInfo.location);
                        break;
                    case 3:
                        // 腾讯地图
                        mMapUtils.startNavigateTencent(mAddressInfo.latitude, mAddressInfo.longitude, mAddressInfo.location);
                        break;
                }
                // Dismissed after every choice, including cancel and after starting an external
                // app.
                dialog.dismiss();
            }
        });
    }

    /**
     * 开始画图
     *
     * @param list
     */
    private void drawPathByPoints(List<String> list) {
        // String points are parsed and any with a zero coordinate or a parse failure are dropped
        // before the count check below.
        List<LatLng> ridePath = getLatLng(list);
        // Clears all earlier markers and routes so repeated draws do not stack on the map.
        aMap.clear();
        drawMarkers(mStartLatLng, mEndLatLng);
        int mListPointsSize = ridePath.size();
        if (mListPointsSize == 0) {
            // No waypoints and isPassPath false, so this route is drawn in the overlay's default
            // colour.
            routePathPlan(convertToPoint(mStartLatLng), convertToPoint(mEndLatLng), null, false);
        } else {
            // 有历史轨迹点时先纠偏再绘制
            drawHistoryPath(ridePath.get(0),
                    ridePath.get(mListPointsSize - 1), ridePath);
        }
    }

    private void drawMarkers(LatLng startLatLng, LatLng endLatLng) {
        moveToCenter(startLatLng, endLatLng);
        // The label joins the map-picked address and the user-typed detail with a space.
        addMarker(startLatLng, startType, billInfo.sourceAddress + " " + billInfo.sourceUserInputAddress);
        addMarker(endLatLng, endType, billInfo.targetAddress + " " + billInfo.targetUserInputAddress);
    }

    /**
     * 对历史轨迹点纠偏后绘制历史path
     *
     * @param startLatLng
     * @param curLatLng
     * @param ridePath
     */
    private void drawHistoryPath(final LatLng startLatLng,
                                 final LatLng curLatLng,
                                 final List<LatLng> ridePath) {
        // The first and last recorded points become the route's start and end, while the whole
        // track, including them, is sent for correction.
        final LBSTraceClient lbsTraceClient = LBSTraceClient.getInstance(this);
        // generateTrace inserts the start and end into ridePath itself, so the list used by the
        // failure callback below already contains them twice.
        List<TraceLocation> traceLocations = generateTrace(startLatLng, curLatLng, ridePath);
        // Line id 1 and TYPE_AMAP tell the trace service that these are AMap coordinates for a
        // single trace; only the final or failure callback is used.
        lbsTraceClient.queryProcessedTrace(1, traceLocations,
                LBSTraceClient.TYPE_AMAP, new TraceListener() {
                    @Override
                    public void onRequestFailed(int i, String s) {
                        // 纠偏失败，直接用原始点等间距取途径点规划路径
                        routePathPlan(convertToPoint(startLatLng),
                                convertToPoint(curLatLng), generateBypassPoints(ridePath), true);
                    }

                    @Override
                    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

                    }

                    @Override
                    public void onFinished(int i, List<LatLng> list, int i1, int i2) {
                        // 过滤纠偏后的点，绘制历史划过的路径
                        list = filterNoisePoint(list);
                        routePathPlan(convertToPoint(startLatLng),
                                convertToPoint(curLatLng), transPointByLatLng(list), true);
                    }
                });
    }

    /**
     * 过滤点
     *
     * @param list
     */
    private List<LatLng> filterNoisePoint(List<LatLng> list) {
        // 让纠偏的点不超过MAX_BYPASS_POINT_COUNT个
        if (list == null || list.size() <= 2) {
            // Null or two-or-fewer points are returned as is; a null list would then fail in
            // transPointByLatLng.
            return list;
        }
        List<LatLng> optimizeLists = list;
        PathSmoothTool pathSmoothTool;
        int count = 0;
        int intensity = 1;
        float threshhold = 0.3f;
        float noiseThreshhold = 10f;
        // Each round smooths the previous result with looser settings; with count starting at 0
        // the rounds use threshold 0.3, 0.4, 0.6, 0.9, 1.3 and noise threshold 10, 9, 7, 4, 0, and
        // at most 10 rounds run.
        while (optimizeLists.size() > MAX_BYPASS_POINT_COUNT && count < 10) {
            pathSmoothTool = new PathSmoothTool();
            threshhold += 0.1f * count;
            noiseThreshhold -= count * 1;
            count++;
            pathSmoothTool.setIntensity(intensity);
            pathSmoothTool.setThreshhold(threshhold);
            pathSmoothTool.setNoiseThreshhold(noiseThreshhold);
            optimizeLists = pathSmoothTool.pathOptimize(optimizeLists);
        }
        // 过滤失败，然后直接从原始list中间分布点
        if (optimizeLists.size() <= 2 || optimizeLists.size() > MAX_BYPASS_POINT_COUNT) {
            return getLatLngFromPoint(generateBypassPoints(list));
        }
        return optimizeLists;
    }

    /**
     * 对当前的点进行拼接
     * 将该点加到list链表上
     *
     * @param startLatLng
     * @param curLatLng
     * @param ridePath
     * @return
     */
    private List<TraceLocation> generateTrace(LatLng startLatLng, LatLng curLatLng,
                                              List<LatLng> ridePath) {
        // Inserts into the caller's list, so the caller sees it grow by two.
        ridePath.add(0, startLatLng);
        ridePath.add(curLatLng);
        List<TraceLocation> list = new ArrayList<>();
        for (int i = 0; i < ridePath.size(); i++) {
            LatLng latLng = ridePath.get(i);
            TraceLocation traceLocation = new TraceLocation();
            traceLocation.setLatitude(latLng.latitude);
            traceLocation.setLongitude(latLng.longitude);
            // Every point gets the same speed of 8; no bearing or time is set on these trace
            // locations.
            traceLocation.setSpeed(8);
            list.add(traceLocation);
        }
        return list;
    }

    /**
     * 路径规划
     *
     * @param start
     * @param end
     * @param byPassPoints
     * @param isPassPath
     */
    private void routePathPlan(LatLonPoint start, LatLonPoint end, List<LatLonPoint> byPassPoints, final boolean isPassPath) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // Single default driving strategy with the given waypoints; avoid areas are null and the
        // avoid-road name is empty.
        RouteSearch.DriveRouteQuery queryDrive = new
                RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT,
                byPassPoints, null, "");
        // A fresh RouteSearch per call with its own listener, so isPassPath is bound to this
        // particular request instead of going through the activity's empty callbacks.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                dissmissProgressDialog();
                // 1000 is the AMap search success code; any other code only shows a toast and
                // draws nothing.
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null
                            && !driveRouteResult.getPaths().isEmpty()) {
                        // Only the first returned path is drawn, and it is added on top of the
                        // markers placed in drawPathByPoints.
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        DrivingRouteOverlay driveRouteOverlay2 = new DrivingRouteOverlay(
                                ActivityDeliveryRoute.this, aMap, drivePath, null, null, null, null);
                        if (isPassPath)
                            driveRouteOverlay2.setColor(Color.parseColor(mColorHasPassed));
                        driveRouteOverlay2.addToMap();
                    }
                } else {
                    Toast.makeText(ActivityDeliveryRoute.this, "路径规划失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }
        });
        routeSearch.calculateDriveRouteAsyn(queryDrive);
        // Shown after the async request starts; onDriveRouteSearched dismisses it when the result
        // arrives.
        showProgressDialog();
    }

    /**
     * 从原始点中产生等间距的途径点
     *
     * @param list
     * @return
     */
    private List<LatLonPoint> generateBypassPoints(List<LatLng> list) {
        List<LatLonPoint> newList = new ArrayList<>();
        float stepVaule = 0;
        // Lists below the maximum are used whole with step 1; otherwise the step is size over 80,
        // for example 200 points give a step of 2.5 and the indices 0, 2, 5, 7, 10 and so on,
        // about 80 points.
        if (list.size() < MAX_BYPASS_POINT_COUNT) {
            stepVaule = 1;
        } else {
            stepVaule = list.size() / (MAX_BYPASS_POINT_COUNT * 1.0f);
        }
        // The float index is truncated on every use, so fractional steps spread the picks evenly
        // and the loop stops once the truncated index reaches the list size.
        for (float i = 0; (int) i < list.size(); i += stepVaule) {
            newList.add(convertToPoint(list.get((int) i)));
        }
        return newList;
    }

    /**
     * 实现一个信息转换
     *
     * @param list
     * @return
     */
    private List<LatLonPoint> transPointByLatLng(List<LatLng> list) {
        List<LatLonPoint> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(convertToPoint(list.get(i)));
        }
        return newList;
    }

    /**
     * Parses one "longitude,latitude" string into {latitude, longitude}, swapping the order; any
     * parse or split failure leaves {0, 0}, which isLegalLatLng later rejects.
     */
    private double[] getLatLng(String latlng) {
        double[] latLngs = {0, 0};
        try {
            String[] latLng = latlng.split(",");
            latLngs[0] = Double.parseDouble(latLng[1]);
            latLngs[1] = Double.parseDouble(latLng[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLngs;
    }

    /**
     * 将字符串转化为LatLng
     *
     * @param latLng
     * @return
     */
    private LatLng convertToLatLng(String latLng) {
        // Same parsing as getLatLng, but a bad string yields a LatLng at (0, 0) rather than being
        // filtered.
        double[] doubles = getLatLng(latLng);
        return new LatLng(doubles[0], doubles[1]);
    }

    /**
     * 判断坐标是否合法
     *
     * @param latLng
     * @return
     */
    private boolean isLegalLatLng(LatLng latLng) {
        // Zero in either coordinate is the sentinel for a missing point throughout this screen.
        if (latLng != null &&
                latLng.latitude != 0 && latLng.longitude != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 进行坐标转换
     *
     * @param list
     */
    private List<LatLng> getLatLng(List<String> list) {
        List<LatLng> LatLngList = new ArrayList<>();

        // Bad strings become (0, 0) and are skipped, so the result can be shorter than the input.
        for (String latLng : list) {
            double[] d = getLatLng(latLng);
            LatLng latLngPoint = new LatLng(d[0], d[1]);
            if (isLegalLatLng(latLngPoint)) {
                LatLngList.add(latLngPoint);
            }
        }
        return LatLngList;
    }

    private List<LatLng> getLatLngFromPoint(List<LatLonPoint> list) {
        List<LatLng> latLngLists = new ArrayList<>();
        for (LatLonPoint latLngPoint : list) {
            LatLng latLng = new LatLng(latLngPoint.getLatitude(), latLngPoint.getLongitude());
            if (isLegalLatLng(latLng)) {
                latLngLists.add(latLng);
            }
        }
        return latLngLists;
    }

    private LatLonPoint convertToPoint(LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        return point;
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
        // The map view is destroyed before the activity's own teardown so its resources are
        // released while the activity still exists.
        mMapView.onDestroy();
        super.onDestroy();
    }

    class MapType {
        /**
         * -1 is the default and the cancel entry's id; real apps use 1, 2 and 3.
         */
        int mapId = -1;
        String mapName;

        public MapType(String name, int id) {
            mapName = name;
            mapId = id;

        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a MapType; the click handler does not use it and
            // reads the id instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Supplies the id that the item click switch in initListView dispatches on.
            return mListData.get(position).mapId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvMapType;
            // Recycled rows keep their TextView in the tag so the lookup is done once per inflated
            // row.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityDeliveryRoute.this).inflate(R.layout.item_map_type, null);
                tvMapType = convertView.findViewById(R.id.tv_map_type);
                convertView.setTag(tvMapType);
            } else {
                tvMapType = (TextView) convertView.getTag();
            }
            tvMapType.setText(mListData.get(position).mapName);
            return convertView;
        }
    }

    /**
     * 路径纠偏的List序列
     */
    public class PathResult {
        public class Point {
            String longitude;
            String latitude;

            @Override
            public boolean equals(Object obj) {
                // Reports equality with null only when either coordinate is null; every other
                // comparison falls back to identity.
                if (obj == null &&
                        (longitude == null || latitude == null)) {
                    return true;
                }
                return super.equals(obj);
            }
        }

        /**
         * Starts at -1 so a response that lacks returnCode counts as a failure in query_bill_path.
         */
        int returnCode = -1;
        /**
         * Each entry is a "longitude,latitude" string, parsed by getLatLng; source and target are
         * not read by this activity.
         */
        List<String> list;
        Point source;
        Point target;
    }
}
