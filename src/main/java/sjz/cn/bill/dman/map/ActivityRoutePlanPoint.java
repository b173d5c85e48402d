/*
 * Shows a courier's route to a bill's pickup or delivery point on an AMap map, with buttons that
 * advance the bill and open navigation apps. onCreate binds the views, wires the map listeners and
 * the RouteSearch, then calls initData. initData reads the page type and addresses from the Intent
 * and posts a runnable. The runnable waits for a location fix, then plans a route every 30
 * seconds. The RouteSearch callbacks store the first returned path, and drawRoute overlays it and
 * adds the markers. The operation button sends a server request through BillLoader based on the
 * bill status, then either reloads the bill detail with query_bill_detail (which re-plans the
 * route) or moves on to another screen.
 */
package sjz.cn.bill.dman.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailDelivery;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailPoint;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpDirectLoadBox;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinishNew;
import sjz.cn.bill.dman.bill_new.model.DeliverResult;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillPackInfo;

/**
 * Serves as its own map, marker, info-window and route-search listener. Only the route-search
 * callbacks for ride and drive do work, because searchRouteResult issues only those two kinds of
 * query.
 */
public class ActivityRoutePlanPoint extends BaseActivity implements
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    public static final String KEY_START_ADDRESS = "start_address";
    public static final String KEY_END_ADDRESS = "end_address";
    public static final String KEY_DISTANCE = "key_distance";
    /**
     * Values of the "page_type_data" extra. Any other value, including the missing-extra default
     * of 0, takes the plain-address branch of initData.
     */
    public static final int PAGE_TYPE_BILL = 11;
    public static final int PAGE_TYPE_SCAN = 22;
    public static final String KEY_BILL_DATA = "key_bill_data";
    /**
     * Overwritten in initData with the Intent extra, so this initial value only lasts until
     * onCreate runs.
     */
    int pageType = PAGE_TYPE_BILL;//页面类型
    int countRoute=0;
    /**
     * Set from the distance of the ride or drive path drawn last. It feeds the courier marker
     * label, for example "距终点" plus the formatted distance.
     */
    double firstRouteLength=0; //当前位置到目标地址的路径长度
    /**
     * Seeded from the bill's distance or the KEY_DISTANCE extra. drawRoute replaces it with a path
     * distance only while it is still 0.
     */
    double secondRouteLength=0;//起点到终点的路径长度
    EBillPackInfo.EBillDetailInfo mEbillDetailInfo;
    EBillPackInfo mEbillPackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout extend under the status bar. That is why the back and refresh
        // buttons are pushed down by the status-bar height below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_look_route_point);
        ButterKnife.bind(this);
        billLoader = new BillLoader(this, mvProgress);
        mMapView = (MapView) findViewById(R.id.mv_map);
        // The AMap MapView must receive the activity's lifecycle calls. onResume, onPause,
        // onSaveInstanceState and onDestroy below forward them for the same reason.
        mMapView.onCreate(savedInstanceState);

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

        // Must run after ButterKnife.bind and after billLoader is created: initData may call
        // showData, which touches bound views, or query_bill_detail, which uses billLoader.
        initData();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mbtnBack.getLayoutParams();
        // Status-bar height plus 5dp keeps the back button below the status bar, which the
        // full-screen flags would otherwise draw over.
        params.topMargin = Utils.getStatusBarHeight(mBaseContext) + Utils.dip2px(5);
        mbtnBack.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsRefresh = (RelativeLayout.LayoutParams) mbtnRefresh.getLayoutParams();
        paramsRefresh.topMargin = Utils.getStatusBarHeight(mBaseContext) + Utils.dip2px(5);
        mbtnRefresh.setLayoutParams(paramsRefresh);

        // Loaded after initData, but it is only used later by OnRefresh and cancelled in
        // onDestroy.
        mAnimationRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_update);
    }
    Animation mAnimationRotate;

    /**
     * Derives the operation button's visibility, enabled state, text and background, and the
     * contact area, from the bill status through BillUtils. The contact label reads "contact
     * sender" before pickup. After pickup it reads "contact receiving outlet" for a BH pick bill
     * and "contact recipient" otherwise.
     */
    private void showData() {
        mbtnOperation.setVisibility(BillUtils.isBHBtnOperateVisible(mPackInfo.currentStatus) ? View.VISIBLE : View.GONE);
        mbtnOperation.setEnabled(BillUtils.isBHbillCanOperation(mPackInfo.currentStatus));
        mbtnOperation.setText(BillUtils.getBeeHiveBillListBtnString(mPackInfo.currentStatus));
        mbtnOperation.setBackgroundResource(BillUtils.isCurStatusPickupFinished(mPackInfo.currentStatus) ? R.drawable.shape_solid_orangeunable_r24 : R.drawable.selector_orange_r24);

        mbtnGuide.setVisibility(BillUtils.isBHbillFinishOrCancel(mPackInfo.currentStatus) ? View.GONE : View.VISIBLE);
        mllContact.setVisibility(BillUtils.isBHbillFinishOrCancel(mPackInfo.currentStatus) ? View.GONE : View.VISIBLE);
        if (BillUtils.isPickupFinished(mPackInfo.currentStatus)) {
            if (BillUtils.isBHpickBill(mPackInfo.currentStatus)) {
                mbtnContact.setText("联系收件网点");
            } else {
                mbtnContact.setText("联系收件人");
            }
        } else {
            mbtnContact.setText("联系寄件人");
        }

    }
    /**
     * The scan page has no status to check, so the operation button is shown enabled with "start
     * delivery" and the contact button targets the recipient.
     */
    private void showDeliveryData() {
        mbtnOperation.setVisibility(View.VISIBLE);
        mbtnOperation.setEnabled(true);
        mbtnOperation.setText("开始派送");
        mllContact.setVisibility(View.VISIBLE);
        mbtnContact.setText("联系收件人");
    }

    private boolean isDeliveryBillRoute() {
        return pageType == PAGE_TYPE_SCAN;
    }

    /**
     * Fills the start and end addresses from one of three sources, then starts location polling.
     * Every branch must leave both addresses non-null, or the reads of their latitude and
     * longitude fail.
     */
    private void initData() {
        Intent intent = getIntent();

        // The default is 0 when the extra is missing, which matches neither constant and sends
        // control to the final else branch.
        pageType=intent.getIntExtra("page_type_data",0);
        mMapUtils = new MapUtils(mBaseContext);
        if(pageType==PAGE_TYPE_BILL){
            mPackInfo = (HasGrabBillInfoBean) intent.getSerializableExtra(KEY_BILL_DATA);
            mStartAddress = new AddressInfo(mPackInfo.sourceAddress ,mPackInfo.sourceAddressDetail,
                    mPackInfo.sourceAddressUserInput, mPackInfo.getSourceLatitude(), mPackInfo.getSourceLongitude());
            mEndAddress = new AddressInfo(mPackInfo.targetAddress, mPackInfo.targetAddressDetail,mPackInfo.targetAddressUserInput, mPackInfo.getTargetLatitude(), mPackInfo.getTargetLongitude());
            secondRouteLength = mPackInfo.distance;
            // Assumes the bill pack has at least one entry; the first entry supplies the billId
            // used for signing and completing delivery.
            mBillInfo = mPackInfo.list.get(0);
            if(mPackInfo.currentStatus==202){//直接显示，不需要请求接口
                showData();
            }else{
                // Any status other than 202 is refreshed from the server first; showData then runs
                // in that request's success callback.
                query_bill_detail();
            }
        }else if (isDeliveryBillRoute()) {
            mEbillPackInfo = (EBillPackInfo) intent.getSerializableExtra(KEY_BILL_DATA);
            mEbillDetailInfo = mEbillPackInfo.list.get(0);
            mStartAddress = new AddressInfo(mEbillDetailInfo.sourceAddress, mEbillDetailInfo.sourceAddressDetail,mEbillDetailInfo.sourceAddressUserInput, mEbillDetailInfo.getSourceLatitude(), mEbillDetailInfo.getSourceLongitude());
            mEndAddress = new AddressInfo(mEbillDetailInfo.targetAddress, mEbillDetailInfo.targetAddressDetail,mEbillDetailInfo.targetAddressUserInput, mEbillDetailInfo.getTargetLatitude(), mEbillDetailInfo.getTargetLongitude());
            showDeliveryData();
        } else {
            mStartAddress = (AddressInfo) intent.getSerializableExtra(KEY_START_ADDRESS);
            mEndAddress = (AddressInfo) intent.getSerializableExtra(KEY_END_ADDRESS);
            // Read as an int and widened to double. With no extra it stays 0, so drawRoute may
            // later fill it from a path distance.
            secondRouteLength = intent.getIntExtra(KEY_DISTANCE,0);
        }
        double fromLatitude = mStartAddress.latitude;
        double fromLongitude = mStartAddress.longitude;
        double toLatitude = mEndAddress.latitude;
        double toLongitude = mEndAddress.longitude;
        mStartPoint = new LatLonPoint(fromLatitude, fromLongitude);
        mEndPoint = new LatLonPoint(toLatitude, toLongitude);

        // Posting defers the first location check and route search until after onCreate returns;
        // the runnable then reschedules itself.
        handler.post(runnable);
    }

    private AddressInfo mStartAddress, mEndAddress;
    BillLoader billLoader;
    AMap aMap;
    MapView mMapView;

    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;  //终点
    private LatLonPoint mCurPoint;  //当前位置
    private LatLonPoint mFrom;
    private LatLonPoint mTo;
    private RouteSearch mRouteSearch;
    /**
     * The current-location marker uses firstRouteLength, the distance of the ride or drive path
     * drawn last. On a finished, cancelled or arrived BH bill the marker is
     * left out. Scan-page bills always show it.
     */
    private void setfromandtoMarker() {//终点、起点、距离
        if(mPackInfo != null && !BillUtils.isBHbillFinishOrCancel(mPackInfo.currentStatus) && !BillUtils.isBHbillSendArrived(mPackInfo.currentStatus)) {
            aMap.addMarker(new MarkerOptions()
                    .position(convertToLatLng(mCurPoint))
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView(currentType, (float) firstRouteLength))));
        }
        if (isDeliveryBillRoute() && mEbillDetailInfo!=null){
            aMap.addMarker(new MarkerOptions()
                    .position(convertToLatLng(mCurPoint))
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView(currentType, (float) firstRouteLength))));
        }

        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(startType, 0))));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(endType, 0))));

        // The camera is fitted to the start, end and courier points only on the first draw, with
        // 60dp padding on each side. isFirst also tells query_bill_detail whether a route has
        // already been drawn.
        if (isFirst) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(convertToLatLng(mStartPoint));
            builder.include(convertToLatLng(mEndPoint));
            if (null != mCurPoint) {
                builder.include(convertToLatLng(mCurPoint));
            }

            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, Utils.dip2px(60), Utils.dip2px(60), Utils.dip2px(60), Utils.dip2px(60)));
            isFirst = false;
        }
    }

    /**
     * Builds a marker view from item_my_pos_map, with the address block hidden by default. type is
     * compared with currentType (0) and startType (1); any other value is drawn as the end marker,
     * which keeps the layout's default flag image.
     */
    private View getMarkerView(int type, float distance) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_my_pos_map, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_name);
        View v_address = view.findViewById(R.id.rl_address);
        v_address.setVisibility(View.GONE);
        ImageView iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
        if (type == currentType) {
            if (isDeliveryBillRoute()){
                // The float distance is truncated to an int before formatting, so 1234.7 becomes
                // 1234.
                titleTextView.setText(String.format("距%s%s", "终点", Utils.valueOfDistance2((int) distance)));
                v_address.setVisibility(View.VISIBLE);
            }else if(mCurPoint!=null && !isShowAll()){
                titleTextView.setText(String.format("距%s%s", BillUtils.isPickupFinished(mPackInfo.currentStatus) ? "终点" : "取件", Utils.valueOfDistance2((int) distance)));
                v_address.setVisibility(View.VISIBLE);
            }

            iv_flag.setImageResource(R.drawable.icon_deliverman_left);
        } else if (type == startType) {
            iv_flag.setImageResource(R.drawable.map_start_small);
            // A null location leaves the title at its layout default instead of clearing it.
            if(mStartAddress.location!=null)
            titleTextView.setText(mStartAddress.location);
        } else {
            if(mEndAddress.location!=null)
            titleTextView.setText(mEndAddress.location);
        }
        return view;

    }
    /**
     * True for a cancelled, signed or arrived BH bill. In that case the route runs from start to
     * end rather than from the courier. Without mPackInfo (plain address page) it is also true.
     */
    private boolean isShowAll(){//展示全部（起点和终点）
        if (isDeliveryBillRoute())
            return false;
        if (mPackInfo == null)
            return true;

        if(BillUtils.isBHbillCancel(mPackInfo.currentStatus))//已取消
            return true;
        if(BillUtils.isBHbillFinish(mPackInfo.currentStatus))//已签收
            return true;
        if(BillUtils.isBHbillSendArrived(mPackInfo.currentStatus))//已送达
            return true;
        return false;
    }

    /**
     * Chooses the from/to pair and starts an asynchronous ride or drive search. The result arrives
     * in onRideRouteSearched or onDriveRouteSearched. Each null check returns before any query is
     * sent, so the map keeps its last drawing.
     */
    public void searchRouteResult() {
        countRoute=0;
        if (mCurPoint == null) {
            Toast.makeText(this, "定位中，稍后再试...", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (mStartPoint == null) {
            Toast.makeText(this, "起点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点位置获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a bill that is not yet picked up plans from the courier's position to the
        // start point. After pickup it plans to the end point. A finished bill plans from the
        // start point to the end point.
        if (isShowAll()) {
            mFrom = mStartPoint;
            mTo = mEndPoint;
        }else {
            mFrom = mCurPoint;
            if (isDeliveryBillRoute()){
                mTo = mEndPoint;
            }else {
                mTo = BillUtils.isPickupFinished(mPackInfo.currentStatus)?mEndPoint:mStartPoint;
            }
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mFrom, mTo);
        // MapUtils decides between ride and drive for this pair of points. The chosen path's
        // distance feeds the courier marker label.
        if (MapUtils.isRidePath(mFrom, mTo)) {//骑行路线
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            // Sends a drive query with mode value 0 and no waypoints, avoid areas or avoided road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }


    public void click_back(View view) {
        this.finish();
    }

    @Override
    public synchronized void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // The map and both stored paths are cleared before the result is checked. A failed or
        // empty ride search therefore leaves a blank map, and unlike the drive callback it shows
        // no toast.
        aMap.clear();
        ridePath1 = null;
        drivePath1 = null;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                // Only the first returned path is used. An empty path list draws nothing.
                ridePath1 = rideRouteResult.getPaths().get(0);
                drawRoute();
                Log.i("test", "onRideRouteSearched: 第" + countRoute + "次" + "" + ridePath1.getDistance());

            }
        }
    }

    @Override
    public synchronized void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clears the map and both path fields as the ride callback does, so only the newest search
        // result is drawn.
        aMap.clear();
        ridePath1 = null;
        drivePath1 = null;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                drivePath1 = driveRouteResult.getPaths().get(0);
                drawRoute();
            }
        } else {
            Toast.makeText(ActivityRoutePlanPoint.this, "路径规划失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overlays whichever stored paths exist and then re-adds the markers. Each search result
     * clears the paths of the last one first.
     */
    private void drawRoute() {
        if (ridePath1 != null) {
            // Must be set before setfromandtoMarker runs at the end of this method, because the
            // courier marker label reads it.
            firstRouteLength = ridePath1.getDistance();
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                    this, aMap, ridePath1, mCurPoint, mFrom, mTo);
            rideRouteOverlay.addToMap();
        }

        // The path2 fields are drawn between the bill's start and end points rather than mFrom and
        // mTo.
        if (ridePath2 != null) {
            secondRouteLength = secondRouteLength == 0 ? ridePath2.getDistance() : secondRouteLength;
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                    this, aMap, ridePath2, mCurPoint, mStartPoint, mEndPoint);
            rideRouteOverlay.addToMap();
            // The first ride overlay is added without zoomToSpan, while each drive overlay zooms
            // the camera to its span.
            rideRouteOverlay.zoomToSpan();
        }

        if (drivePath1 != null) {
            firstRouteLength = drivePath1.getDistance();
            DrivingRouteOverlay rideRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath1, mCurPoint, mFrom, mTo, null);
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
        }

        if (drivePath2!= null) {
            secondRouteLength = secondRouteLength == 0 ? drivePath2.getDistance() : secondRouteLength;
            DrivingRouteOverlay rideRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath2, mCurPoint, mStartPoint, mEndPoint, null);
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
        }
        setfromandtoMarker();
    }

    /**
     * Dereferences the point, so callers pass non-null points. drawRoute runs only after
     * searchRouteResult has confirmed all three points.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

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
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Polls the static location held by GDLocationClient. Without a fix it shows a toast and
     * retries after 3 seconds. With a fix it snapshots the position, re-plans the route and
     * schedules itself again in 30 seconds. onDestroy removes it, which ends the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(GDLocationClient.mCurrentAmapLocation==null){
                Toast.makeText(mBaseContext, "正在获取位置信息，请稍后再试！", Toast.LENGTH_SHORT).show();
                handler.postDelayed(runnable,3000);
                return;
            }
            mCurPoint=new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(),GDLocationClient.mCurrentAmapLocation.getLongitude());
            searchRouteResult();
            handler.postDelayed(runnable, 30000);
        }
    };
    public void OnBack(View v) {
        finish();
    }
    Handler handler = new Handler();

    /**
     * Marker kinds passed to getMarkerView; only currentType gets a distance label.
     */
    int currentType = 0;
    int startType = 1;
    int endType = 2;
    @BindView(R.id.mbtn_contact)
    TextView mbtnContact;//定义联系人变量
    @BindView(R.id.mll_contact)
    View mllContact;
    @BindView(R.id.mbtn_operation)
    TextView mbtnOperation;
    @BindView(R.id.mbtn_refresh)
    View mbtnRefresh;
    @BindView(R.id.mbtn_guide)
    View mbtnGuide;
    @BindView(R.id.mbtn_back)
    View mbtnBack;
    @BindView(R.id.vProgress)
    View mvProgress;

    boolean isFirst = true;
    HasGrabBillInfoBean mPackInfo;
    HasGrabBillInfoBean.BillInfo mBillInfo;//定义订单信息
    /**
     * Rebuilds the list of installed map apps on every tap. The cancel row is added only when at
     * least one app is found, so an empty list means none is installed.
     */
    public void OnGuide(View v) {
        checkInstallMap();
        if (mListData.size() == 0) {
            Toast.makeText(this, "您尚未安装任何第三方地图软件，请先安装!", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog();
    }

    /**
     * The scan page calls the recipient. On the bill page, the sender is called only for a BH pick
     * bill that is not yet picked up; every other case calls the recipient.
     */
    public void OnClickContact(View v) {
        if (isDeliveryBillRoute()){
            if (mEbillDetailInfo!=null)
                makeCall(mBaseContext,mEbillDetailInfo.receiverPhoneNumber);
        }else{
            if (mPackInfo == null && mBillInfo == null)
                return;

            if (BillUtils.isBHpickBill(mPackInfo.currentStatus) && (!BillUtils.isPickupFinished(mPackInfo.currentStatus))) {
                makeCall(mBaseContext,mPackInfo.senderPhoneNumber);
            } else {
                makeCall(mBaseContext,mPackInfo.receiverPhoneNumber);
            }
        }
    }

    /**
     * Request code for the certificate scan that leads to signing. 223 is the request code for the
     * box scan started from status 204.
     */
    private int SCAN_CODE_AUTH = 555;


    /**
     * The scan page skips the status switch because it has no mPackInfo. Statuses not listed in
     * the switch do nothing.
     */
    public void OnClickOperation(View v) {
        if (isDeliveryBillRoute()){
            beginDeiver2();
            return;
        }

        switch (mPackInfo.currentStatus) {
            case 204:
                // A sourceType of 3 first scans a box code, handled in onActivityResult under
                // request code 223, instead of opening the pickup-finish screen.
                if (mPackInfo.sourceType == 3) {
                    scan_code(223);
                    break;
                }
                // Hands the pack to the pickup-finish screen with pack_type 33 and closes this
                // screen. The same bundle shape is used for the direct-load-box screen and for
                // beginPickup.
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", mPackInfo);
                Intent intent = new Intent(mBaseContext, ActivityPickUpFinishNew.class);
                bundle.putInt("pack_type", 33);
                intent.putExtra("bill_bundle", bundle);
                startActivity(intent);
                finish();
                break;
            case 203://开始取件
                beginPickup();
                break;
            case 206://开始派送
                beginDeiver();
                break;
            case 600:
            case 601:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("pack_info", mPackInfo);
                Intent intent2 = new Intent(mBaseContext, ActivityPickUpDirectLoadBox.class);
                bundle2.putInt("pack_type", 33);
                intent2.putExtra("bill_bundle", bundle2);
                startActivity(intent2);
                finish();
                break;
            case 209:
                completeDeiver();
                break;
            case 210://扫码签收
                scan_code();
                break;
            case 205://等待支付
                MyToast.showToast(getString(R.string.paying_hint_to_point));
                break;
            case 250:
                completeDeiver();
                break;
            case 602:
                beginDeiver();
                break;
        }
    }
    /**
     * 开始派送
     */
    private void beginDeiver2() {
        // On success the next screen gets a new HasGrabBillInfoBean carrying only the returned
        // packId. The delivery detail screen is then closed through ActivityManager, and this
        // screen closes too.
        billLoader.beginDeiver2(mEbillDetailInfo.billId, true, new BaseHttpLoader.CallBack2<DeliverResult>() {
            @Override
            public void onSuccess(DeliverResult baseResponse) {
                MyToast.showToast("成功");
                HasGrabBillInfoBean hasGrabBillInfoBean = new HasGrabBillInfoBean();
                hasGrabBillInfoBean.packId = baseResponse.packId;
                Intent intent = new Intent(ActivityRoutePlanPoint.this, ActivityBillDetailPoint.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", hasGrabBillInfoBean);
                bundle.putInt("data_from", 2);
                intent.putExtra("bill_bundle", bundle);
                startActivity(intent);
                ActivityManager.getInstance().finishActivity(ActivityBillDetailDelivery.class);
                finish();
            }

            @Override
            public void onFailed(DeliverResult  baseResponse) {
                // On return code 29 this screen closes; any other failure only asks the user to
                // retry.
                if (baseResponse.returnCode == 29) {
                    //订单状态错误
                    MyToast.showToast("订单状态错误");
                    finish();
                } else {
                    MyToast.showToast("请重试");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 一、扫描二维码
     **/
    private void scan_code(final int code) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intentCapture = new Intent(mBaseContext, ToolsCaptureActivity.class);
                // The scanner is told which flow started it: 1 for the certificate request code
                // and 3 otherwise. The only call shown passes 223, which gives 3.
                intentCapture.putExtra("scan_from_page", code == SCAN_CODE_AUTH ? 1 : 3);
                startActivityForResult(intentCapture, code);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(mBaseContext);
            }
        });
    }

    /**
     * Starts the certificate scan for signing, with the result delivered to onActivityResult under
     * SCAN_CODE_AUTH.
     */
    private void scan_code() {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intentCapture = new Intent(mBaseContext, ToolsCaptureActivity.class);
                intentCapture.putExtra("scan_from_page", 2);
                startActivityForResult(intentCapture, SCAN_CODE_AUTH);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(mBaseContext);
            }
        });
    }

    /**
     * 二、二维码回调
     **/
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Certificate-scan result: only result_type 1 with a legal code goes on to the
        // scan_qrcode_courier request.
        if (requestCode == SCAN_CODE_AUTH) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            } else if (bundle.getInt("result_type") == 1) {
                final String result = Utils.getSjzScanCode(bundle.getString("result_string"));
                if (Utils.isLegalBoxCode(result)) {

                    String p = new RequestBody()
                            .addParams("interface", "scan_qrcode_courier")
                            .addParams("qrCode", result)
                            .getDataString();

                    TaskHttpPost taskHttpPost = new TaskHttpPost(mBaseContext, p, null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String msg) {

                            if (mBaseContext == null) {
                                return;
                            }
                            if (msg == null) {
                                Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                int returnCode = jsonObject.getInt("returnCode");
                                // Return code 1050 proceeds to signing with the scanned code. 1051
                                // reports an expired certificate. Anything else asks for a
                                // certificate code. A JSON parse error is only printed.
                                if (returnCode == 1050) {
                                    query_sign(result);
                                } else if (returnCode == 1051) {
                                    MyToast.showToast(mBaseContext, "证书已失效");
                                } else {
                                    MyToast.showToast(mBaseContext, "请扫描证书二维码");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    taskHttpPost.execute();
                } else {
                    Toast.makeText(mBaseContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 223) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Box-scan result from status 204. An empty code means the scan does not link to a
            // box; otherwise the box lookup's callback reloads the bill detail.
            String str = Utils.getSjzScanCode(bundle.getString("result_string"));
            if (TextUtils.isEmpty(str)) {
                MyToast.showToast("此向量码不关联快盆");
            } else {
                new BoxUtils(this, new BoxCallBack() {
                    @Override
                    public void onBoxCallBack() {
                        query_bill_detail();
                    }
                }).query_box_info(str);
            }
        }
    }

    /**
     * 三、凭证书签收
     **/
    private void query_sign(String qr_code) {
        // Signs the first bill of the pack as the logged-in user. On success it reloads the
        // detail, which refreshes the buttons and re-plans the route.
        billLoader.signWithAuth(qr_code, mBillInfo.billId, LocalConfig.getUserInfo().phoneNumber, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                query_bill_detail();
                MyToast.showToast("签收成功");
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast("签收失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 四、完成派件
     **/

    private void completeDeiver() {
        // Needs both the pack and its first bill, since only the billId is sent.
        if (mPackInfo == null || mBillInfo == null)
            return;

        billLoader.completeDeiver(mBillInfo.billId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                query_bill_detail();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                // Return code 9001 asks the courier to get closer to the recipient's address
                // before confirming delivery.
                if (baseResponse.returnCode == 9001) {
                    MyToast.showToast(mBaseContext, "请离收件地再近一点确认送达。");
                } else {
                    MyToast.showToast(mBaseContext, "请重试");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void beginDeiver() {
        billLoader.beginDeiver(mPackInfo.packId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                query_bill_detail();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast("请重试");
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void beginPickup() {
        billLoader.beginPickup(mPackInfo.packId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The status is set to 204 locally so the pickup-finish screen receives the same
                // state as the 204 branch of OnClickOperation.
                mPackInfo.currentStatus = 204;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", mPackInfo);
                Intent intent = new Intent(mBaseContext, ActivityPickUpFinishNew.class);
                bundle.putInt("pack_type", 33);
                intent.putExtra("bill_bundle", bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast("请重试");
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Reloads the pack by packId and replaces mPackInfo and mBillInfo. It needs a non-null
     * mPackInfo, so the scan page does not use it through OnRefresh. A null pack or empty bill
     * list closes the screen.
     */
    public void query_bill_detail() {
        billLoader.queryBillDetail(mPackInfo.packId, false, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {

            @Override
            public void onSuccess(HasGrabBillInfoBean hasGrabBillInfoBean) {
                mPackInfo = hasGrabBillInfoBean;
                if (mPackInfo == null || mPackInfo.list.size() <= 0) {
                    MyToast.showToast(mBaseContext, "请重试");
                    finish();
                    return;
                }
                mBillInfo = mPackInfo.list.get(0);
                showData();//显示数据

                // Before the first draw, the polling runnable plans the route. After it, a refresh
                // re-plans at once, so a changed status moves the route target.
                if (!isFirst) {//重新规划路线
                    // isFirst is false only after a route was drawn, which required a location fix
                    // first.
                    mCurPoint=new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(),GDLocationClient.mCurrentAmapLocation.getLongitude());
                    searchRouteResult();
                }

            }

            @Override
            public void onFailed(HasGrabBillInfoBean hasGrabBillInfoBean) {
                MyToast.showToast(mBaseContext, "请重试");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    List<MapType> mListData = new ArrayList<>();
    Dialog dialog = null;
    MyAdapter myAdapter;
    ListView mListView;
    MapUtils mMapUtils;
    /**
     * The dialog and adapter are built once and reused on later taps.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_map_type, null);
            myAdapter = new MyAdapter();
            mListView = (ListView) v.findViewById(R.id.lv_map_type);
            mListView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final AddressInfo addressInfo=new AddressInfo();
                    // The navigation target matches the route target: the end point on the scan
                    // page or after pickup, and the start point otherwise.
                    if (isDeliveryBillRoute()) {
                        addressInfo.latitude=mEbillDetailInfo.getTargetLatitude();
                        addressInfo.longitude=mEbillDetailInfo.getTargetLongitude();
                        addressInfo.location=mEbillDetailInfo.targetAddress;
                    }else if(BillUtils.isPickupFinished(mPackInfo.currentStatus)) {//如果是已取件就导航到终点
                        addressInfo.latitude = mPackInfo.getTargetLatitude();
                        addressInfo.longitude = mPackInfo.getTargetLongitude();
                        addressInfo.location= mPackInfo.targetAddress;
                    }else {
                        addressInfo.latitude = mPackInfo.getSourceLatitude();
                        addressInfo.longitude = mPackInfo.getSourceLongitude();
                        addressInfo.location= mPackInfo.sourceAddress;
                    }
                    // The item id is the MapType mapId from getItemId, for example 2 for the AMap
                    // entry. The cancel row's -1 matches no case and only dismisses the dialog.
                    switch ((int) id) {
                        case 1:
                            mMapUtils.startNavigateBaidu(addressInfo.latitude, addressInfo.longitude,addressInfo.location);
                            break;
                        case 2://高德
                            mMapUtils.startNavigateGaode(addressInfo.latitude, addressInfo.longitude,addressInfo.location);
                            break;
                        case 3://腾讯
                            mMapUtils.startNavigateTencent(addressInfo.latitude, addressInfo.longitude,addressInfo.location);
                            break;
                    }
                    dialog.dismiss();
                }
            });
            Utils.setDialogParams(this, dialog, v);
        }
        dialog.show();
    }

    /**
     * Checks three map app package names and records a fixed id for each one found, in the order
     * Baidu, AMap, Tencent.
     */
    private void checkInstallMap() {
        mListData.clear();

        if (Utils.isAvilible(this, "com.baidu.BaiduMap"))
            mListData.add(new MapType("百度地图", 1));
        if (Utils.isAvilible(this, "com.autonavi.minimap"))
            mListData.add(new MapType("高德地图", 2));
        if (Utils.isAvilible(this, "com.tencent.map"))
            mListData.add(new MapType("腾讯地图", 3));

        if (mListData.size() > 0)
            mListData.add(new MapType("取消", -1));
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the MapType; the click handler relies on getItemId
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Exposes mapId as the row id, and onItemClick's switch uses it to pick the navigation
            // app.
            return mListData.get(position).mapId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv_address;
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mBaseContext);
                convertView = layoutInflater.inflate(R.layout.item_map_type, null);
                tv_address = (TextView) convertView.findViewById(R.id.tv_map_type);
                // The row's TextView is kept in the view tag so recycled rows skip findViewById.
                convertView.setTag(tv_address);
            } else {
                tv_address = (TextView) convertView.getTag();
            }

            tv_address.setText(mListData.get(position).mapName);
            return convertView;
        }
    }

    class MapType {
        int mapId = -1;
        String mapName;

        public MapType(String mapName, int mapId) {
            this.mapName = mapName;
            this.mapId = mapId;
        }
    }
    /**
     * Skipped on the scan page, which has no mPackInfo to reload.
     */
    public void OnRefresh(View v) {
        if (isDeliveryBillRoute())
            return;
        v.startAnimation(mAnimationRotate);
        query_bill_detail();
    }
    /**
     * EventBus delivers this on the main thread. Message type 18 reloads the bill and shows the
     * cancel notification, treating the message payload as a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent msg) {
        if (msg.messageType == 18) {
            query_bill_detail();
            Utils.cancelBillNotify(mBaseContext, (String) msg.message);
        }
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
        mMapView.onDestroy();
        // Removing the runnable stops the 3- and 30-second location polling, which would otherwise
        // keep running after the screen is gone.
        handler.removeCallbacks(runnable);
        mAnimationRotate.cancel();
        super.onDestroy();
    }

    /**
     * Each search callback resets the path1 fields before storing its first result, and drawRoute
     * draws whichever of the four fields are set.
     */
    DrivePath drivePath1;
    DrivePath drivePath2;
    RidePath ridePath1;
    RidePath ridePath2;
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }
}
