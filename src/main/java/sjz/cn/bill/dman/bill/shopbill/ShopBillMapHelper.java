/*
 * Plans and draws the delivery route for a shop bill on an AMap map view, and fills the sender and
 * receiver address and distance text views of the detail activity. The constructor reads the bill,
 * wires the map and route-search listeners, then decodes both locations and starts an asynchronous
 * ride search. For an unfinished bill it searches current position to sender, then sender to
 * receiver; for a finished bill it searches only sender to receiver. Each search callback advances
 * the shared countRoute counter and chains the next leg, with a driving fallback when a ride
 * search fails. After the second leg it draws overlays, distances and markers.
 */
package sjz.cn.bill.dman.bill.shopbill;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.DrivingRouteOverlay;
import sjz.cn.bill.dman.map.RideRouteOverlay;
import sjz.cn.bill.dman.model.HasGrabShopBillDetailBean;

/**
 * Registers itself as the map click, marker, info window and route search listener, so every
 * result of mRouteSearch comes back to the callbacks of this same instance.
 */
public class ShopBillMapHelper implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    private LatLonPoint mStartPoint;//起点，
    private LatLonPoint mEndPoint;//终点，
    private LatLonPoint mCurPoint;//当前位置，
    AMap aMap;
    ShopBillActivityDetail mActivity;
    private RouteSearch mRouteSearch;
    RideRouteOverlay rideRouteOverlay1;
    DrivingRouteOverlay drivingRouteOverlay1;
    RideRouteOverlay rideRouteOverlay2;
    DrivingRouteOverlay drivingRouteOverlay2;
    /**
     * True for a finished bill: only the sender-to-receiver leg is searched, no current-position
     * marker is added and the distance views are hidden.
     */
    boolean mIsOnlyStart2End = false;
    MapView mMapView;
    HasGrabShopBillDetailBean mBillDetail;
    private ProgressDialog progDialog = null;//搜索时进度条
    /**
     * Counts successful route callbacks: 1 after the first leg, 2 after the second, which
     * dismisses the progress dialog and triggers drawing.
     */
    int countRoute = 0;
    RidePath ridePath1;
    DrivePath drivePath1;
    DrivePath drivePath2;
    RidePath ridePath2;
    /**
     * Distances reported by the first-leg and second-leg paths, shown through
     * Utils.getShowDistance.
     */
    double firstRouteLength = 0;
    double secondRouteLength = 0;
    TextView tvTarAddress, tvSrcDistance, tvTarDistance;
    TextView tvSrcAddressDetail, tvTarAddressDetail, tvSrcAddress;

    public ShopBillMapHelper(ShopBillActivityDetail activity, MapView mapView, HasGrabShopBillDetailBean billDetail) {
        super();
        this.mActivity = activity;
        this.mMapView = mapView;
        this.mBillDetail = billDetail;
        // Without bill detail nothing is initialized, so aMap and mRouteSearch stay null.
        if (mBillDetail != null) {
            mIsOnlyStart2End = mBillDetail.isFinishShopBill();
            initMapView();
        }

    }

    private void initMapView() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // The route search must exist, with its listener set, before initData issues the first
        // query.
        mRouteSearch = new RouteSearch(mActivity);
        mRouteSearch.setRouteSearchListener(this);
        initStartAndEndAddress();
        initData();
    }

    private void initStartAndEndAddress() {
        tvSrcAddress = ((TextView) mActivity.findViewById(R.id.tv_sender_address));
        tvSrcAddressDetail = ((TextView) mActivity.findViewById(R.id.tv_sender_address_detail));
        tvSrcDistance = ((TextView) mActivity.findViewById(R.id.tv_sender_distance));
        tvTarAddress = ((TextView) mActivity.findViewById(R.id.tv_receiver_address));
        tvTarAddressDetail = ((TextView) mActivity.findViewById(R.id.tv_receiver_address_detail));
        tvTarDistance = ((TextView) mActivity.findViewById(R.id.tv_receiver_distance));
        // Each address line is the base address followed directly by the user's typed addition.
        tvSrcAddress.setText(mBillDetail.getSupplierAddress() + mBillDetail.getSupplierAddressUserInput());
        tvSrcAddressDetail.setText(mBillDetail.getSupplierAddressDetail());
        tvTarAddress.setText(mBillDetail.getReceiverAddress() + mBillDetail.getReceiverAddressUserInput());
        tvTarAddressDetail.setText(mBillDetail.getReceiverAddressDetail());
    }

    private void initData() {
        try {
            // Locations are "longitude,latitude" strings: for "114.5,38.0", index 1 gives latitude
            // 38.0 and index 0 gives longitude 114.5. A value without a comma or with non-numeric
            // parts throws into the catch below, and no search is started.
            String[] startLngs = mBillDetail.getSupplierLocation().split(",");
            String[] endLngs = mBillDetail.getReceiverLocation().split(",");
            double sLat = Double.valueOf(startLngs[1]);
            double sLng = Double.valueOf(startLngs[0]);
            double tLat = Double.valueOf(endLngs[1]);
            double tLng = Double.valueOf(endLngs[0]);
            mStartPoint = new LatLonPoint(sLat, sLng);
            mEndPoint = new LatLonPoint(tLat, tLng);
            if (mIsOnlyStart2End) {
                // Pre-set to 1 so the single callback counts up to 2 and is handled as the final
                // leg.
                countRoute = 1;
                routeSearchStart2End();
            } else {
                // Without a location fix the method returns before the progress dialog is shown,
                // so no route is searched and nothing is drawn.
                if (GDLocationClient.mCurrentAmapLocation == null) {
                    Toast.makeText(mActivity, "正在获取位置信息，请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCurPoint = new LatLonPoint(GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude);
                routeSearchCurrent2Start();
            }
            // Shown after the query is issued; it is dismissed when the counter reaches 2 or when
            // a driving search fails.
            showProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "位置信息获取失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * marker悬浮窗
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

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 一个起点到一个终点的查询，先从当前位置到起点，再从起点到终点
     */

    private void routeSearchCurrent2Start() {
        // Runs with countRoute still 0, so its result is taken as the first leg.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mCurPoint, mStartPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }

    private void routeSearchStart2End() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }

    @Override

    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    /**
     * Mirrors onRideRouteSearched for driving results. Both callbacks are synchronized on this
     * helper, so their counter updates cannot interleave.
     */
    @Override
    public synchronized void onDriveRouteSearched(DriveRouteResult result,
                                                  int errorCode) {
        // Each callback wipes all overlays and markers, including those of an earlier leg;
        // drawRoute re-adds everything at the end.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            ++countRoute;
            if (countRoute == 2)
                dissmissProgressDialog();
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                DrivePath data = result.getPaths().get(0);
                if (countRoute == 1) {
                    drivePath1 = data;
                    // After a driving first leg, the second leg goes back to a ride query; if that
                    // fails, the ride callback falls back to driving again.
                    routeSearchStart2End();
                } else {
                    drivePath2 = data;
                    drawRoute();
                }
                Log.i("test", "onRideRouteSearched: 第" + countRoute + "次" + data.getDistance());
            }
        } else {
            // A driving failure ends the chain: no further query is made and nothing is drawn.
            Toast.makeText(mActivity, "路径规划失败！", Toast.LENGTH_SHORT).show();
            dissmissProgressDialog();
        }
    }


    /**
     * 显示进度框;
     */
    private void showProgressDialog() {
        // The dialog is created once and reused on later searches.
        if (progDialog == null)
            progDialog = new ProgressDialog(mActivity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // The user can cancel the dialog; the pending searches and their callbacks still run.
        progDialog.setCancelable(true);
        progDialog.setMessage("规划路径中...");
        progDialog.show();
    }

    /**
     * 隐藏进度框;
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    /**
     * Each leg ends with either a ride path or a drive path, since driving is queried only after a
     * ride failure, so the two legs may use different modes.
     */
    private void drawRoute() {
        if (ridePath1 != null) {
            firstRouteLength = ridePath1.getDistance();
            rideRouteOverlay1 = new RideRouteOverlay(mActivity, aMap, ridePath1, mCurPoint, mStartPoint, mEndPoint);
            rideRouteOverlay1.addToMap();
            rideRouteOverlay1.zoomToSpan();
        }
        if (ridePath2 != null) {
            // Set only while still 0, so a second-leg length that is already recorded is kept.
            secondRouteLength = secondRouteLength == 0 ? ridePath2.getDistance() : secondRouteLength;
            rideRouteOverlay2 = new RideRouteOverlay(mActivity, aMap, ridePath2, mCurPoint, mStartPoint, mEndPoint);
            rideRouteOverlay2.addToMap();
            rideRouteOverlay2.zoomToSpan();
        }
        if (drivePath1 != null) {
            firstRouteLength = drivePath1.getDistance();
            drivingRouteOverlay1 = new DrivingRouteOverlay(mActivity, aMap, drivePath1, mCurPoint, mCurPoint, mStartPoint, null);
            drivingRouteOverlay1.addToMap();
            drivingRouteOverlay1.zoomToSpan();

        }
        if (drivePath2 != null) {
            secondRouteLength = secondRouteLength == 0 ? drivePath2.getDistance() : secondRouteLength;
            drivingRouteOverlay2 = new DrivingRouteOverlay(mActivity, aMap, drivePath2, mCurPoint, mStartPoint, mEndPoint, null);
            drivingRouteOverlay2.addToMap();
            drivingRouteOverlay2.zoomToSpan();
        }
        // A finished bill hides both distance views; otherwise the lengths just computed are
        // written.
        showOrHideDistance(mIsOnlyStart2End);
        // Markers are re-added here because the callback cleared the map before drawing.
        setfromandtoMarker();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * Removes only the first-leg overlays (current position to sender) and hides the distances;
     * second-leg overlays and markers stay on the map.
     */
    public void removeData() {
        if (rideRouteOverlay1 != null) {
            rideRouteOverlay1.removeFromMap();
        }
        if (drivingRouteOverlay1 != null) {
            drivingRouteOverlay1.removeFromMap();
        }
        showOrHideDistance(true);
    }

    /**
     * On the first success it stores ridePath1 and starts the sender-to-receiver ride search; on
     * the second it stores ridePath2 and draws.
     */
    @Override
    public synchronized void onRideRouteSearched(RideRouteResult result, int errorCode) {
        aMap.clear();// 清理地图上的所有覆盖物
        // 1000 is the route service's success code; any other code takes the driving fallback
        // below.
        if (errorCode == 1000) {
            ++countRoute;
            if (countRoute == 2)
                dissmissProgressDialog();
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                RidePath data = result.getPaths().get(0);
                if (countRoute == 1) {
                    ridePath1 = data;
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
                    RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                            fromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
                } else {
                    ridePath2 = data;
                    drawRoute();
                }
                Log.i("test", "onRideRouteSearched: 第" + countRoute + "次" + data.getDistance());
            }
        } else {
            // 骑行规划失败时改用驾车模式
            RouteSearch.FromAndTo fromAndTo;
            // A failure does not advance countRoute, so 0 means the first leg failed and is
            // retried by car from the current position; otherwise the sender-to-receiver leg is
            // retried. For a finished bill countRoute is already 1, which selects the
            // sender-to-receiver leg.
            if (countRoute == 0)
                fromAndTo = new RouteSearch.FromAndTo(mCurPoint, mStartPoint);
            else
                fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    private LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Marker kinds passed to getMarkerView: currentType selects the current-location layout, and
     * the other two select the flag layout with an address label.
     */
    int currentType = 0;
    int startType = 1;
    int endType = 2;


    private void setfromandtoMarker() {
        // mCurPoint is set only when both legs are searched, so a finished bill gets no
        // current-location marker.
        if (!mIsOnlyStart2End)
            aMap.addMarker(new MarkerOptions()
                    .position(convertToLatLng(mCurPoint))
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView(currentType))));

        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(startType))));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(endType))));
    }

    /**
     * Inflates the marker view with no parent. The start type gets the start flag and the sender
     * address; any other non-current type keeps the layout's own flag and shows the receiver
     * address.
     */
    private View getMarkerView(int type) {
        View view;
        if (type == currentType)
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_current_location, null);
        else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_my_pos_map, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            if (type == startType) {
                ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(R.drawable.map_start_small);
                if (mBillDetail != null) {
                    mBillDetail.getReceiverAddress();
                    textView.setText(mBillDetail.getSupplierAddress() + mBillDetail.getSupplierAddressUserInput());
                }
            } else if (mBillDetail != null)
                textView.setText(mBillDetail.getReceiverAddress() + mBillDetail.getReceiverAddressUserInput());
        }


        return view;
    }

    /**
     * With hide false only the text is set, and visibility is left unchanged. Lengths are
     * truncated to int before formatting, so 1234.7 becomes 1234. The method does nothing until
     * the text views have been looked up.
     */
    public void showOrHideDistance(boolean hide) {
        if (tvSrcDistance != null && tvTarDistance != null) {
            if (hide) {
                tvSrcDistance.setVisibility(View.GONE);
                tvTarDistance.setVisibility(View.GONE);
            } else {
                tvSrcDistance.setText(Utils.getShowDistance((int) firstRouteLength));
                tvTarDistance.setText(Utils.getShowDistance((int) secondRouteLength));
            }
        }
    }
}
