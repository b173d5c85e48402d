/*
 * Shows a map with a planned route between a start and an end address passed in as AddressInfo
 * extras. onCreate sets up the MapView and its listeners, reads the two addresses, fills the
 * address texts and starts a route search, where MapUtils.isRidePath chooses a riding or a driving
 * query. Results come back on the RouteSearch listener methods: the first path of a successful
 * result is drawn with a matching overlay, the map zooms to it and start and end markers are
 * added, while a failed ride search is retried as a drive search. The activity forwards its
 * lifecycle calls to the MapView.
 */
package sjz.cn.bill.dman.mybox.box_using;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.map.DrivingRouteOverlay;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.map.RideRouteOverlay;
import sjz.cn.bill.dman.model.AddressInfo;

public class ActivityBoxRoutePlan extends BaseActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    /**
     * Intent extra keys under which callers put the start and end AddressInfo; both must be
     * supplied.
     */
    public static final String KEY_START_ADDRESS = "start_address";
    public static final String KEY_END_ADDRESS = "end_address";
    public static final String KEY_DISTANCE = "key_distance";
    MapView mMapView;
    TextView tvSrcAddress, tvSrcAddressDetail, tvSrcDistance, tvTarAddress, tvTarAddressDetail, tvTarDistance;
    LinearLayout mllStartEnd;
    AMap aMap;
    private ProgressDialog progDialog = null;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Marker kinds compared in getMarkerView: 0 selects the current-location layout, 1 the start
     * marker and 2 the end marker.
     */
    int currentType = 0;
    int startType = 1;
    int endType = 2;
    private RouteSearch mRouteSearch;
    private AddressInfo mStartAddress;
    private AddressInfo mEndAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        mMapView = (MapView) findViewById(R.id.mv_map);
        // The MapView needs onCreate with the saved state before getMap or any other map use; the
        // lifecycle overrides below forward the rest of its calls.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 对amap添加单击infowindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        // Results of both ride and drive searches come back to this activity's on...RouteSearched
        // methods.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        mllStartEnd = (LinearLayout) findViewById(R.id.ll_start_end);
        // Order matters: initData sets the addresses and points that the next two calls read.
        initData();
        initStartAndEndAddress();
        searchRouteResult();
    }

    private void initStartAndEndAddress() {
        tvSrcAddress = (TextView) findViewById(R.id.tv_sender_address);
        tvSrcAddressDetail = (TextView) findViewById(R.id.tv_sender_address_detail);
        tvSrcDistance = (TextView) findViewById(R.id.tv_sender_distance);
        tvSrcDistance.setVisibility(View.GONE);
        tvTarAddress = (TextView) findViewById(R.id.tv_receiver_address);
        tvTarAddressDetail = (TextView) findViewById(R.id.tv_receiver_address_detail);
        tvTarDistance = (TextView) findViewById(R.id.tv_receiver_distance);
        tvTarDistance.setVisibility(View.GONE);

        // User-typed text is appended with no separator, as on the bill detail screen.
        String srcAddr = TextUtils.isEmpty(mStartAddress.userInputAddress) ? mStartAddress.location : mStartAddress.location + mStartAddress.userInputAddress;
        String tarAddr = TextUtils.isEmpty(mEndAddress.userInputAddress) ? mEndAddress.location : mEndAddress.location + mEndAddress.userInputAddress;
        tvSrcAddress.setText(srcAddr);
        tvSrcAddressDetail.setText(mStartAddress.locationDetail);
        tvTarAddress.setText(tarAddr);
        tvTarAddressDetail.setText(mEndAddress.locationDetail);
    }

    private void initData() {
        Intent intent = getIntent();
        mStartAddress = (AddressInfo) intent.getSerializableExtra(KEY_START_ADDRESS);
        mEndAddress = (AddressInfo) intent.getSerializableExtra(KEY_END_ADDRESS);
        double src_la = mStartAddress.latitude;
        double src_lo = mStartAddress.longitude;
        double tar_la = mEndAddress.latitude;
        double tar_lo = mEndAddress.longitude;
        // The points are built from the extras, not from the current location, yet with no current
        // location known they stay null, so searchRouteResult only shows its failure toast and
        // plans nothing.
        if (GDLocationClient.mCurrentAmapLocation == null) {
            Toast.makeText(this, "正在获取位置信息，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // LatLonPoint takes latitude first, then longitude.
        mStartPoint = new LatLonPoint(src_la, src_lo);
        mEndPoint = new LatLonPoint(tar_la, tar_lo);
    }

    /**
     * Returning null here and from getInfoContents leaves AMap's default info window in use.
     */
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

    /**
     * Returning false leaves the tap to AMap's default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Called from drawRoute after the overlay is added, so these markers are placed after the
     * aMap.clear() in the result callback.
     */
    private void setfromandtoMarker() {
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(startType))));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(endType))));
    }

    /**
     * A type equal to currentType gets the current-location layout; startType gets the start flag
     * and the start address name; any other value, such as endType, shows the end address name
     * with the layout's own flag.
     */
    private View getMarkerView(int type) {
        View view;
        if (type == currentType) {
            view = LayoutInflater.from(this).inflate(R.layout.item_current_location, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.item_my_pos_map, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_name);
            if (type == startType) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv_flag);
                iv.setImageResource(R.drawable.map_start_small);
                if (mStartAddress.location != null) {
                    tv.setText(mStartAddress.location);
                }
            } else {
                if (mEndAddress.location != null) {
                    tv.setText(mEndAddress.location);
                }
            }
        }

        return view;
    }

    public void searchRouteResult() {
        // Both points are null when initData returned early, so that case stops here with a toast.
        if (mStartPoint == null) {
            Toast.makeText(this, "起点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed in the drive callback and in the successful ride callback.
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // 适合骑行时走两点间骑行路线
        if (MapUtils.isRidePath(mStartPoint, mEndPoint)) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            // 驾车路线规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo,
                    0, // 驾车模式：速度最快
                    null,// 途经点
                    null,// 避让区域
                    "");// 避让道路

            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog is created and then reused; being cancelable, it can be closed while the
        // search still runs.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("规划路径中...");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    // 驾车路径规划结果回调
    @Override
    public synchronized void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        // Clears all overlays and markers first, so a repeated result never stacks drawings.
        aMap.clear();
        dissmissProgressDialog();
        // 1000 is AMap's success code; any other code gets a failure toast and no further attempt.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                // Only the first path is drawn; an empty path list draws nothing.
                final DrivePath drivePath = result.getPaths().get(0);
                drawRoute(drivePath);
            }
        } else {
            Toast.makeText(this, "路径规划失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public synchronized void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

        aMap.clear();// 清理地图上的所有覆盖物
        // The dialog is dismissed only on success here; on failure it stays up while the drive
        // query below runs, and onDriveRouteSearched dismisses it.
        if (errorCode == 1000) {
            dissmissProgressDialog();
            if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                final RidePath ridePath = rideRouteResult.getPaths()
                        .get(0);
                drawRoute(ridePath);
            }
        } else {
            // 骑行路线规划失败时换成驾车路线
            // 驾车路线规划
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            // Same drive parameters as in searchRouteResult: fastest mode, no waypoints, no
            // avoided areas or roads.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo,
                    0, // 驾车模式：速度最快
                    null,// 途经点
                    null,// 避让区域
                    "");// 避让道路

            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    /**
     * Converts a search-service point to the map's LatLng, keeping latitude and longitude
     * unchanged.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * The overlay is chosen by path type; a Path that is neither a RidePath nor a DrivePath draws
     * no line but still gets the markers.
     */
    private void drawRoute(Path path) {
        if (path instanceof RidePath) {
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap, (RidePath) path, null
                    , mStartPoint, mEndPoint);
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
        } else if (path instanceof DrivePath) {
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, (DrivePath) path, null,
                    mStartPoint, mEndPoint, null);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
        }
        setfromandtoMarker();
    }

    public void click_back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is passed to the MapView so the map pauses, resumes and saves state
        // with the activity.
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
        // The MapView is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

}
