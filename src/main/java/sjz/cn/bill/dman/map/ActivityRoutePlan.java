/*
 * Shows a courier's bill on a map, plots the route the courier should take next, and hosts the
 * bill's action buttons, a collapsible bottom panel and the grab-bill result dialogs. initData
 * reads either a bill or a pair of addresses from the Intent, then posts a runnable that waits for
 * a location fix, calls searchRouteResult and reschedules itself every 30 seconds. Each search
 * answers asynchronously in onRideRouteSearched or onDriveRouteSearched, which clear the map and
 * hand the first path to drawRoute; drawRoute draws the overlay and then the three markers. Bill
 * actions, scan results, refresh taps and cancel events all end in query_bill_detail, which
 * replaces mPackInfo, redraws the panel through showData and, once markers exist, searches the
 * route again. mHandler turns grab-bill result codes into dialogs or toasts.
 */
package sjz.cn.bill.dman.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailShop;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.GrabBillUtil;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.activity.ActivityRentPoint;
import sjz.cn.bill.dman.mywallet.RechargeSecurityActivity;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.ui.DragButton;

/**
 * Registers itself in onCreate as the map click, marker click, info-window and route-search
 * listener, so the empty overrides further down are where those map events end up.
 */
public class ActivityRoutePlan extends BaseActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {


    /**
     * Views are bound by ButterKnife in onCreate; mMapView, mllStartEnd, mbtnFinish and
     * mllMorePoints are looked up again there with findViewById for the same ids.
     */
    @BindView(R.id.mv_map)
    MapView mMapView;
    @BindView(R.id.btn_back)
    View mbtnBack;
    @BindView(R.id.rl_content)
    View mrlContent;
    /**
     * Shows the action label from BillUtils.getBillListBtnString; showData shows either this
     * button or the mbtnFinish slider, never both.
     */
    @BindView(R.id.btn_grab)
    TextView mbtnOperation;
    @BindView(R.id.btn_contact)
    TextView mbtnContact;
    @BindView(R.id.tv_reserve)
    TextView mtvReserve;
    @BindView(R.id.tv_time)
    TextView mtvTimeString;
    @BindView(R.id.tv_src_time)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_src_address)
    TextView mtvSrcNameAndPhone;
    @BindView(R.id.tv_tar_address)
    TextView mtvTarAddress;
    @BindView(R.id.tv_tar_time)
    TextView mtvTarNameAndPhone;
    @BindView(R.id.tv_status)
    TextView mtvBillStatus;
    @BindView(R.id.tv_src_distance)
    TextView mtvSrcDistance;
    @BindView(R.id.tv_tar_distance)
    TextView mtvTarDistance;
    @BindView(R.id.iv_time)
    ImageView mivTimeIcon;
    @BindView(R.id.tv_unit_src)
    TextView mtvUnitSrc;
    @BindView(R.id.tv_unit_tar)
    TextView mtvUnitTar;
    /**
     * Slider that calls dragToFinish once it is dragged to its set point; it is put back to its
     * start whenever the call reports errorno 1.
     */
    @BindView(R.id.btn_finish)
    DragButton mbtnFinish;
    @BindView(R.id.ll_start_end)
    LinearLayout mllStartEnd;
    @BindView(R.id.ll_look_more_points)
    View mllMorePoints;
    @BindView(R.id.ll_time)
    View mllTime;
    @BindView(R.id.rl_profit)
    View mrlProfit;
    @BindView(R.id.tv_profit)
    TextView mtvProfit;
    @BindView(R.id.rl_address)
    View mrlAddress;
    @BindView(R.id.iv_arrow)
    ImageView mivArrow;
    @BindView(R.id.refresh)
    View mbtnRefresh;
    @BindView(R.id.progressView)
    View mvProgress;

    /**
     * Intent extra keys read by initData when page_type_data is not PAGE_TYPE_BILL; KEY_DISTANCE
     * is read as an int with 0 as default.
     */
    public static final String KEY_START_ADDRESS = "start_address";
    public static final String KEY_END_ADDRESS = "end_address";
    public static final String KEY_DISTANCE = "key_distance";

    /**
     * Extra that holds the serialized HasGrabBillInfoBean when page_type_data equals
     * PAGE_TYPE_BILL.
     */
    public static final String KEY_BILL_DATA = "key_bill_data";

    /**
     * Current bill; it stays null on the address-only page, which makes isShowAll true, and is
     * replaced by each successful query_bill_detail.
     */
    HasGrabBillInfoBean mPackInfo;
    AMap aMap;
    BillLoader billLoader;
    BillBsUtils mBillBsUtils;

    /**
     * Values of the page_type_data extra; initData treats any other value, including the default
     * 0, the same as PAGE_TYPE_SCAN.
     */
    public static final int PAGE_TYPE_BILL = 11;
    public static final int PAGE_TYPE_SCAN = 22;
    int pageType = PAGE_TYPE_BILL;
    private RouteSearch mRouteSearch;
    private AddressInfo mStartAddress;
    private AddressInfo mEndAddress;

    /**
     * mStartPoint and mEndPoint come from the two addresses in initData, mCurPoint is the latest
     * location fix, and mFrom and mTo are the two ends picked for the current search, which
     * drawRoute reuses for the overlay.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private LatLonPoint mCurPoint;
    private LatLonPoint mFrom;
    private LatLonPoint mTo;
    /**
     * Only the first path of a result is kept, in ridePath1 or drivePath1; each search callback
     * nulls both, so at most one of them holds a path when drawRoute runs.
     */
    RidePath ridePath1, ridePath2;
    DrivePath drivePath1, drivePath2;
    MapUtils mMapUtils;
    /**
     * countRoute is reset on every search and only read by a log line; firstRouteLength holds the
     * distance of the last drawn path, and secondRouteLength starts from the bill's distance or
     * KEY_DISTANCE.
     */
    int countRoute = 0;
    double firstRouteLength = 0, secondRouteLength = 0;
    /**
     * Main-thread handler for the polling runnable, separate from mHandler, which handles grab
     * results; onDestroy removes the runnable from it.
     */
    Handler handler = new Handler();
    /**
     * contentHeight is the bottom panel's expanded height in dp: 300 by default, 232 after
     * setLayoutBottomHeight shrinks it; performAnim animates between 150 dp and this value.
     */
    boolean isFirstResizeContentHeight = true;
    int contentHeight = 300;//单位dp

    /**
     * Marker kinds passed to getMarkerView; any value other than currentType or startType is drawn
     * as the end marker.
     */
    int currentType = 0;//当前位置
    int startType = 1;//起点
    int endType = 2;//终点
    /**
     * True until the first markers are drawn; setfromandtoMarker fits the camera only on that
     * pass, and query_bill_detail searches again on its own only after this has turned false.
     */
    boolean isFirst = true;

    /**
     * Location poll: while no fix exists it shows a toast and retries after 3000 ms; once a fix
     * exists it copies it into mCurPoint, searches a route and reschedules after 30 * 1000 = 30000
     * ms, so the route keeps following the courier until onDestroy removes the runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (GDLocationClient.mCurrentAmapLocation == null) {
                Toast.makeText(mBaseContext, "正在获取位置信息，请稍后再试！", Toast.LENGTH_SHORT).show();
                handler.postDelayed(runnable, 3000);
            } else {
                mCurPoint = new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(),
                        GDLocationClient.mCurrentAmapLocation.getLongitude());
                searchRouteResult();
                handler.postDelayed(runnable, 30 * 1000);
            }
        }
    };

    //点击操作按钮
    public void OnClickOperation(View view) {
        // Result codes from operateAct: -1 and 0 reload the bill, 3 leaves for the shop bill page
        // and 1 puts the slider back; any other code does nothing.
        mBillBsUtils.operateAct(mPackInfo, billLoader, new CallBackUtil() {
            @Override
            public void onCallback(int errorno) {
                if (errorno == -1) {
                    query_bill_detail();
                } else if (errorno == 3) {
                    goShopBillDetail();
                } else if (errorno == 0) {//操作成功
                    query_bill_detail();
                } else if (errorno == 1) {//操作失败
                    mbtnFinish.resetPosition();
                }
            }
        });
    }

    /**
     * The map view must get onCreate with the saved state before getMap is called; the other
     * MapView lifecycle calls are passed on in onResume, onPause, onSaveInstanceState and
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags let the layout reach under the status bar, which is why the back button's top
        // margin gets the status bar height added further down.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_look_route);
        ButterKnife.bind(ActivityRoutePlan.this);

        // Created before initData, because initData may call query_bill_detail, which uses
        // billLoader at once.
        billLoader = new BillLoader(ActivityRoutePlan.this, mvProgress);

        //region 初始化抢单提示
        View vInClude = findViewById(R.id.view_include_dialog);
        // Grab-bill overlay: mrl_dialog is the container and the six layouts are its states,
        // switched by showDiffDialog; the include is made visible and the container hidden, so
        // nothing shows until a result arrives.
        mrl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        mll_dialog_loading = (LinearLayout) this.findViewById(R.id.rl_dialog_layout_loading);
        mrl_dialog_success = (RelativeLayout) findViewById(R.id.rl_dialog_layout_success);
        mrl_dialog_failure = (RelativeLayout) findViewById(R.id.rl_dialog_layout_failure);
        mrl_dialog_has_unfinish_bill = (RelativeLayout) findViewById(R.id.rl_dialog_layout_has_unfinish_bill);
        mrl_dialog_has_grabed = (RelativeLayout) findViewById(R.id.rl_dialog_layout_has_grabed);
        mrl_dialog_bill_cancel = (RelativeLayout) findViewById(R.id.rl_dialog_layout_bill_cancel);

        vInClude.setVisibility(View.VISIBLE);
        hideDialog();
        //endregion

        mMapView = (MapView) findViewById(R.id.mv_map);
        // Map setup sits before initData, whose runnable later draws on aMap.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Zoom buttons are turned off; camera changes come only from setfromandtoMarker and the
        // drive overlay's zoomToSpan.
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 对amap添加点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 对amap添加点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

        // The activity is the search listener, so results come back in onRideRouteSearched or
        // onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        mllStartEnd = (LinearLayout) findViewById(R.id.ll_start_end);
        mbtnFinish = (DragButton) findViewById(R.id.btn_finish);
        // The drag result only distinguishes 0, which reloads the bill, and 1, which resets the
        // slider; other codes leave the slider where it is.
        mbtnFinish.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                //滑动按钮抵达设定值
                mBillBsUtils.dragToFinish(mPackInfo, billLoader, new CallBackUtil() {
                    @Override
                    public void onCallback(int errorno) {
                        if (errorno == 0) {
                            query_bill_detail();
                        } else if (errorno == 1) {
                            mbtnFinish.resetPosition();
                        }
                    }
                });
            }
        });
        //查看更多网点
        mllMorePoints = findViewById(R.id.ll_look_more_points);

        mllMorePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityRoutePlan.this, ActivityRentPoint.class);
                intent.putExtra("from_page", 666);
                startActivity(intent);
            }
        });

        // Runs after the views, the map and mRouteSearch are ready, since it may call showData
        // right away and it posts the runnable that uses mRouteSearch.
        initData();
        mrlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new GestureDetector is built for every touch event and its answer becomes the
                // listener's return value; the scroll baseline the gesture code uses is kept in
                // the activity's lastY field, not in the detector.
                return new GestureDetector(mBaseContext, new ActivityRoutePlan.GestureListener()).onTouchEvent(event);
            }
        });

        // Status bar height plus 5 dp keeps the back button just below the status bar, which the
        // layout now covers.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mbtnBack.getLayoutParams();
        params.topMargin = Utils.getStatusBarHeight(mBaseContext) + Utils.dip2px(5);
        mbtnBack.setLayoutParams(params);
        // Rotation played on the refresh button by OnRefresh and cancelled in onDestroy.
        mAnimationRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_update);

    }

    //跳转商家订单详情
    private void goShopBillDetail() {
        // If a shop bill detail page is already on the ActivityManager stack, this page only
        // closes and reveals it; otherwise it opens one with the bill under pack_info inside the
        // bill_bundle extra and then closes itself.
        if (ActivityManager.getInstance().containerClsActvity(ActivityBillDetailShop.class)) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pack_info", mPackInfo);
            Intent intent = new Intent(ActivityRoutePlan.this, ActivityBillDetailShop.class);
            intent.putExtra("bill_bundle", bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 225 with RESULT_OK is handled, and the bill is reloaded whatever
        // errorno the scan handling reports.
        if (requestCode == 225 && resultCode == RESULT_OK) {
            mBillBsUtils.scanBoxReslutPickup(mPackInfo, data, new CallBackUtil() {
                @Override
                public void onCallback(int errorno) {
                    query_bill_detail();
                }
            });
        }
    }

    /**
     * Rebuilds the bottom panel from mPackInfo; the steps keep their order because later ones
     * override what earlier ones set.
     */
    private void showData() {
        mBillBsUtils.billTitleTime(mPackInfo, mtvReserve, mtvTimeString, false);//时间
        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcNameAndPhone, mtvTarAddress, mtvTarNameAndPhone, false);//地址
        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar);//距离

        // For status 202 the profit from Utils.changeF2YWithDecimal is shown and the status text
        // and refresh button are hidden; any other status shows the text from
        // BillUtils.getPackStatusDes.
        if (mPackInfo.currentStatus == 202) {//状态和拟收益
            mtvProfit.setText(Utils.changeF2YWithDecimal(mPackInfo.courierProfits));
            mtvBillStatus.setVisibility(View.GONE);
            mrlProfit.setVisibility(View.VISIBLE);
            mbtnRefresh.setVisibility(View.GONE);

        } else {
            mtvBillStatus.setText(BillUtils.getPackStatusDes(mPackInfo.businessType, mPackInfo.currentStatus));
            mtvBillStatus.setVisibility(View.VISIBLE);
            mrlProfit.setVisibility(View.GONE);
        }

        // The label is set even when the slider replaces the button below.
        mbtnOperation.setText(BillUtils.getBillListBtnString(mPackInfo.businessType, mPackInfo.currentStatus, true));

        // If the bill can be slid to finish, only the slider shows; otherwise the button's
        // visibility, enabled state and background come from three separate BillUtils checks.
        if (BillUtils.isCanSlideFinish(mPackInfo.businessType, mPackInfo.currentStatus)) {//是否可以滑动完成
            //可以滑动完成，则显示滑块
            mbtnFinish.setVisibility(View.VISIBLE);
            mbtnOperation.setVisibility(View.GONE);
        } else {
            //否则显示操作按钮
            mbtnFinish.setVisibility(View.GONE);
            mbtnOperation.setVisibility(BillUtils.isBtnOperateVisible(mPackInfo.businessType, mPackInfo.currentStatus) ? View.VISIBLE : View.GONE);
            mbtnOperation.setEnabled(BillUtils.isBillCanOperation(mPackInfo.currentStatus));
            mbtnOperation.setBackgroundResource(BillUtils.isBillCanOperationWithHint(mPackInfo.businessType, mPackInfo.currentStatus)
                    ? R.drawable.shape_solid_orangeunable_r24 : R.drawable.selector_orange_r24);
        }

        // Runs after the button setup, so a user whose certificationStatus is not 2 ends up with a
        // disabled button and hidden addresses and contacts, whatever the status checks above
        // decided.
        if (LocalConfig.getUserInfo().certificationStatus != 2) {//未认证时不显示地址和联系人
            mbtnOperation.setEnabled(false);
            mtvSrcAddress.setText("获取抢单资格后可以查看");
            mtvSrcNameAndPhone.setText("抢单成功后可以查看");
            mtvTarAddress.setText("获取抢单资格后可以查看");
            mtvTarNameAndPhone.setText("抢单成功后可以查看");
        }

        //是否可以联系数据
        mbtnContact.setVisibility((BillUtils.isDBillFinish(mPackInfo.currentStatus)
                || BillUtils.isBHbillFinish(mPackInfo.currentStatus)) ? View.GONE : View.VISIBLE);
        // Status 202 hides the contact button even when the finish checks above would show it.
        if (mPackInfo.currentStatus == 202) {
            mbtnContact.setVisibility(View.GONE);
        }
        //是否已经取件
        if (BillUtils.isDeliveringAfter(mPackInfo.currentStatus)) {
            // The label follows the same split OnClickContact uses to pick a number: after pickup
            // the receiving side, before it the sending side; if no branch matches, the earlier
            // label stays.
            if (mPackInfo.isToPointBill()) {
                mbtnContact.setText("联系收件网点");
            } else if (mPackInfo.isToReceiverBill()) {
                mbtnContact.setText("联系收件人");
            } else if (BillUtils.isShopBill(mPackInfo.businessType)) {
                mbtnContact.setText("联系收件人");
            }
        } else {
            if (mPackInfo.isUserBill()) {//寄件人
                mbtnContact.setText("联系寄件人");
            } else if (mPackInfo.isPointBill()) {
                mbtnContact.setText("联系发件网点");
            } else if (BillUtils.isShopBill(mPackInfo.businessType)) {
                mbtnContact.setText("联系取件地");
            }
        }

        // Called last because it reads the final visibility of the three buttons.
        setLayoutBottomHeight();
    }

    /**
     * Shrinks the panel once, to 232 dp, when the contact, operation and slider are all hidden.
     * The flag is only cleared when that shrink happens, and contentHeight keeps 232 for later
     * performAnim runs.
     */
    private void setLayoutBottomHeight() {
        if (isFirstResizeContentHeight
                && mbtnContact.getVisibility() == View.GONE
                && mbtnOperation.getVisibility() == View.GONE
                && mbtnFinish.getVisibility() == View.GONE) {
            isFirstResizeContentHeight = false;
            contentHeight = 232;
            mrlContent.getLayoutParams().height = Utils.dip2px(contentHeight);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which takes the address-only branch.
        pageType = intent.getIntExtra("page_type_data", 0);
        mMapUtils = new MapUtils(mBaseContext);
        mBillBsUtils = new BillBsUtils(this);
        if (pageType == PAGE_TYPE_BILL) {//订单详情
            mPackInfo = (HasGrabBillInfoBean) intent.getSerializableExtra(KEY_BILL_DATA);
            mStartAddress = new AddressInfo(mPackInfo.sourceAddress, mPackInfo.sourceAddressDetail, mPackInfo.sourceAddressUserInput, mPackInfo.getSourceLatitude(), mPackInfo.getSourceLongitude());
            mEndAddress = new AddressInfo(mPackInfo.targetAddress, mPackInfo.targetAddressDetail, mPackInfo.targetAddressUserInput, mPackInfo.getTargetLatitude(), mPackInfo.getTargetLongitude());
            secondRouteLength = mPackInfo.distance;

            // Example: page type 11 with a bill in status 202 shows the Intent data as it is; any
            // other status loads fresh details first, and showData runs when they arrive.
            if (mPackInfo.currentStatus == 202) {
                showData();
            } else {
                query_bill_detail();
            }

        } else {
            mStartAddress = (AddressInfo) intent.getSerializableExtra(KEY_START_ADDRESS);
            mEndAddress = (AddressInfo) intent.getSerializableExtra(KEY_END_ADDRESS);
            secondRouteLength = intent.getIntExtra(KEY_DISTANCE, 0);
        }

        // Both addresses must be non-null here, since their coordinates are read without a check.
        double startLat = mStartAddress.latitude;
        double startLon = mStartAddress.longitude;
        double endLat = mEndAddress.latitude;
        double endLon = mEndAddress.longitude;
        mStartPoint = new LatLonPoint(startLat, startLon);
        mEndPoint = new LatLonPoint(endLat, endLon);

        //显示路线
        handler.post(runnable);


    }

    //绘制起点，终点地图上的图标
    private void setfromandtoMarker() {

        // The courier marker needs mCurPoint, which is set, because drawRoute only runs after
        // searchRouteResult checked it. Its distance label uses the ride path's distance, or else
        // firstRouteLength, which drawRoute has just set from the drive path.
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mCurPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(currentType,
                        ridePath1 != null ? (float) ridePath1.getDistance() : (float) firstRouteLength)))
        );

        // Start and end markers pass 0 as distance; getMarkerView only uses distance for the
        // courier marker.
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(startType, 0)))
        );

        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromView(getMarkerView(endType, 0)))
        );

        // The camera is fitted only on the first drawing, to the start, end and courier points,
        // with 60 dp padding on three sides and 320 dp on the fourth; later passes leave it alone,
        // apart from the drive overlay's zoomToSpan.
        if (isFirst) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(convertToLatLng(mStartPoint));
            boundsBuilder.include(convertToLatLng(mEndPoint));
            if (mCurPoint != null) {
                boundsBuilder.include(convertToLatLng(mCurPoint));
            }
            final LatLngBounds bounds = boundsBuilder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, Utils.dip2px(60),
                    Utils.dip2px(60), Utils.dip2px(60), Utils.dip2px(320)));
            isFirst = false;
        }

    }

    /**
     * Inflates a new marker layout on each call and fills it by type; the caller turns the view
     * into a bitmap with BitmapDescriptorFactory.fromView.
     */
    private View getMarkerView(int type, float distance) {
        //显示指示图标和文字提示
        View contentView = LayoutInflater.from(ActivityRoutePlan.this).inflate(R.layout.item_my_pos_map, null);
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        contentView.findViewById(R.id.rl_address).setVisibility(View.GONE);
        ImageView iv_flag = ((ImageView) contentView.findViewById(R.id.iv_flag));

        if (type == currentType) {
            // After pickup the courier's target is the end point, before it the start point; with
            // no bill it counts as not finished.
            boolean isFinished = mPackInfo != null && BillUtils.isPickupFinished(mPackInfo.currentStatus);
            // The distance label shows only while a bill is in progress (isShowAll false) and a
            // fix exists; otherwise the address bubble stays hidden.
            if (mCurPoint != null && !isShowAll()) {
                tv_name.setText(String.format("距%s%s", isFinished ? "终点" : "取件",
                        Utils.valueOfDistance2((int) distance)));
                contentView.findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
            }
            LatLonPoint endPoint = isFinished ? mEndPoint : mStartPoint;
            // The icon faces right when the courier's longitude is less than or equal to the
            // target's and left otherwise. Example: courier at 114.50, target at 114.52 gives the
            // right-facing icon; with no fix it faces left.
            int imgRes = endPoint != null && mCurPoint != null
                    && mCurPoint.getLongitude() <= endPoint.getLongitude()
                    ? R.drawable.icon_deliverman_right : R.drawable.icon_deliverman_left;
            iv_flag.setImageResource(imgRes);
        } else if (type == startType) {//起点
            iv_flag.setImageResource(R.drawable.map_start_small);
            // The start marker's label is the start address's location text and stays blank when
            // that is null; the else branch does the same for the end marker but sets no flag
            // image.
            if (mStartAddress.location != null) {
                tv_name.setText(mStartAddress.location);
            }
        } else {
            if (mEndAddress.location != null) {
                tv_name.setText(mEndAddress.location);
            }
        }
        return contentView;
    }


    private boolean isShowAll() {
        // True when there is no bill (address-only page) or its status is 210 or higher; then
        // route and markers go start to end, not courier to next stop.
        return mPackInfo == null || mPackInfo.currentStatus >= 210;
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult() {
        // Each failed check only shows a toast and returns; the polling runnable has already
        // rescheduled itself and tries again 30 seconds later.
        countRoute = 0;
        if (mCurPoint == null) {
            Toast.makeText(ActivityRoutePlan.this, "定位中，稍后再试...",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mStartPoint == null) {
            Toast.makeText(ActivityRoutePlan.this, "起点位置获取失败", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(ActivityRoutePlan.this, "终点位置获取失败", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Example: before pickup the search runs from the current location to the start point,
        // after pickup from the current location to the end point; with isShowAll it runs start to
        // end and the courier appears only as a marker.
        if (isShowAll()) {
            mFrom = mStartPoint;
            mTo = mEndPoint;
        } else {
            mFrom = mCurPoint;
            mTo = BillUtils.isPickupFinished(mPackInfo.currentStatus) ? mEndPoint : mStartPoint;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mFrom,
                mTo);

        // MapUtils.isRidePath picks riding or driving for this pair; both searches are
        // asynchronous and report to the callbacks below.
        if (MapUtils.isRidePath(mFrom, mTo)) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                    fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        } else {
            // 参数分别为：起终点、计算策略、途经点、避让区域、避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, null,
                    null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Bus and walk searches are never started here, so this callback and the walk one stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    public void click_back(View view) {
        finish();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public synchronized void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Both result callbacks are synchronized on the activity and share the path fields. The
        // map is cleared and both paths nulled first, so an empty or failed result leaves the map
        // blank; only errorCode 1000 draws, and a ride failure shows no toast.
        aMap.clear();// 清理地图上的所有覆盖物
        ridePath1 = null;
        drivePath1 = null;
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                ridePath1 = result.getPaths().get(0);
                drawRoute();
                Log.i("test", "onRideRouteSearched: 第" + countRoute + "次" + ridePath1.getDistance());
            }
        }
    }

    @Override
    public synchronized void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Same flow as the ride callback, but any error code other than 1000 shows a toast, while
        // a 1000 result without paths draws nothing and shows no message.
        aMap.clear();// 清理地图上的所有覆盖物
        ridePath1 = null;
        drivePath1 = null;
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                drivePath1 = result.getPaths().get(0);
                drawRoute();
            }
        } else {
            Toast.makeText(ActivityRoutePlan.this, "路径规划失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws whichever path the last callback stored, records its distance in firstRouteLength for
     * the courier marker label, and then draws the markers, which come last because aMap.clear()
     * has removed the old ones.
     */
    private void drawRoute() {
        // The ride overlay gets the courier point and the searched ends; unlike the drive overlay
        // it does not zoom to its span.
        if (ridePath1 != null) {
            //region 骑行路线
            firstRouteLength = ridePath1.getDistance();
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                    this, aMap, ridePath1,
                    mCurPoint,
                    mFrom, mTo);
            rideRouteOverlay.addToMap();
            //endregion
        }
        if (ridePath2 != null) {
            //region 骑行路线
            if (secondRouteLength == 0) {
                secondRouteLength = ridePath2.getDistance();
            }
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                    this, aMap, ridePath2,
                    mCurPoint,
                    mStartPoint, mEndPoint);
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
            //endregion
        }

        if (drivePath1 != null) {
            //region 驾车路线
            firstRouteLength = drivePath1.getDistance();
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath1,
                    mCurPoint,
                    mFrom, mTo, null);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
            //endregion
        }
        if (drivePath2 != null) {
            //region 驾车路线
            if (secondRouteLength == 0) {
                secondRouteLength = drivePath2.getDistance();
            }
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath2,
                    mCurPoint,
                    mStartPoint, mEndPoint, null);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
            //endregion
        }
        // Runs on every drawing, after the overlays, so markers are redrawn each time the route
        // refreshes.
        setfromandtoMarker();
    }

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        // Callers must pass a non-null point; each caller here passes points that are already
        // checked or set.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Both info-window methods return null, so the map draws its default window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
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
        // Removes pending grab messages and the polling runnable so neither runs on the destroyed
        // activity, and stops the refresh rotation.
        mMapView.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        mAnimationRotate.cancel();
        super.onDestroy();
    }

    public void onBack(View view) {
        finish();
    }

    //region 抢单相关
    private RelativeLayout mrl_dialog;

    private LinearLayout mll_dialog_loading;
    private RelativeLayout mrl_dialog_success;
    private RelativeLayout mrl_dialog_failure;
    private RelativeLayout mrl_dialog_has_unfinish_bill;
    private RelativeLayout mrl_dialog_has_grabed;
    private RelativeLayout mrl_dialog_bill_cancel;

    public void grab_bill() {
        // GrabBillUtil reports back through mHandler, whose msg.what codes choose the dialogs
        // below.
        new GrabBillUtil(this, mPackInfo, mHandler, new Gson()).sendReqGrabBill(null);
    }

    /**
     * Shows the container with exactly one of its six state views visible.
     */
    private void showDiffDialog(View view) {
        mrl_dialog.setVisibility(View.VISIBLE);

        mll_dialog_loading.setVisibility(View.GONE);
        mrl_dialog_success.setVisibility(View.GONE);
        mrl_dialog_failure.setVisibility(View.GONE);
        mrl_dialog_has_unfinish_bill.setVisibility(View.GONE);
        mrl_dialog_has_grabed.setVisibility(View.GONE);
        mrl_dialog_bill_cancel.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        mrl_dialog.setVisibility(View.GONE);
    }


    /**
     * Handles grab-bill results by msg.what. Codes 202, 206, 208, 209, 214, 215 and 217 show a
     * two-second dialog whose callback closes the page; 203 shows a failure dialog and keeps the
     * page open; 207 shows the loading state; 204 reloads; 210 leaves the overlay as it is; 211,
     * 212 and 213 show toasts; 218 offers a recharge choice; any other code hides the overlay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                //抢单成功
                case 202:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_success))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_finish_dlg)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                //抢单正在处理中
                case 207:
                    showDiffDialog(mll_dialog_loading);
                    break;

                //抢单失败
                case 203:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure))
                            .setDialogParams(true, true)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;

                //未完成运单
                case 206:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_unfinish))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                //已被抢
                case 208:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_grabed))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                //运单已取消
                case 209:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_cancel))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                // Reloads through OnRefresh with a null view, so no rotation plays.
                case 204:
                    hideDialog();
                    OnRefresh(null);
                    break;

                // Neither hides nor changes the overlay.
                case 210:
                    break;

                case 218:
                    hideDialog();
                    // Type 2 dialog with two buttons: the right one opens
                    // RechargeSecurityActivity, the left callback does nothing.
                    new DialogUtils(mBaseContext, 2)
                            .setHint(mBaseContext.getString(R.string.grab_bill_failure_lack_security))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setBtnLeftText("不抢了")
                            .setBtnRightText("去充值")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Intent intent = new Intent(mBaseContext, RechargeSecurityActivity.class);
                                    mBaseContext.startActivity(intent);
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            })
                            .show();
                    break;

                case 212:
                    hideDialog();
                    MyToast.showToast(mBaseContext, "请先租赁快盆");
                    break;

                case 213:
                    hideDialog();
                    MyToast.showToast(mBaseContext, "请先充值押金");
                    break;

                case 211:
                    hideDialog();
                    MyToast.showToast(mBaseContext, "抢单失败");
                    break;

                case 214:
                    hideDialog();
                    // msg.arg1 is formatted into the hint; 215 does the same and 217 formats both
                    // arg1 and arg2.
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_timeout_today), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                case 215:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_timeout_total), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                case 217:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_lack_score), msg.arg1, msg.arg2))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;

                default:
                    hideDialog();
                    break;
            }
        }
    };

    /**
     * Same stage split as the contact label in showData: after pickup the target contact's number,
     * before it the source contact's number.
     */
    public void OnClickContact(View view) {
        super.makeCall(mBaseContext, BillUtils.isDeliveringAfter(mPackInfo.currentStatus) ?
                mPackInfo.targetContactPhoneNumber : mPackInfo.sourceContactPhoneNumber);
    }


    /**
     * Loads the bill by courierBillId. A success with no bill or no sourceBillInfo closes the
     * page; otherwise the panel is rebuilt and, once markers have been drawn, the route is
     * searched again at once, because the new status can change which leg is shown. Before the
     * first drawing the polling runnable does that search. A failure shows a toast and keeps the
     * old data.
     */
    public void query_bill_detail() {
        billLoader.queryBillDetail(mPackInfo.courierBillId, false,
                new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
                    @Override
                    public void onSuccess(HasGrabBillInfoBean t) {
                        mPackInfo = t;
                        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) {
                            MyToast.showToast(mBaseContext, "请重试");
                            finish();
                        } else {
                            showData();
                            if (!isFirst) {
                                // Reads the shared location directly; isFirst is false only after
                                // a route was drawn, which needed a location fix.
                                mCurPoint = new LatLonPoint(GDLocationClient.mCurrentAmapLocation.getLatitude(),
                                        GDLocationClient.mCurrentAmapLocation.getLongitude());
                                searchRouteResult();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HasGrabBillInfoBean t) {
                        MyToast.showToast(mBaseContext, "请重试");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
    //endregion

    //region 底部弹窗
    final float MINISCROLLVALUE = 20.0f;
    /**
     * True means the panel is expanded to contentHeight, false means it is collapsed to 150 dp.
     */
    private boolean isUp = true;
    Animation mAnimationRotate;
    // 上一次滑动的纵向距离，0 表示新一轮手势
    float lastY = 0;

    public void OnBack(View view) {
        finish();
    }

    /**
     * Hands the next stop to MapUtils.startNavi: the target address after pickup, the source
     * address before it.
     */
    public void OnGuide(View view) {
        AddressInfo addressInfo = new AddressInfo();
        if (BillUtils.isPickupFinished(mPackInfo.currentStatus)) {//配送
            //终点
            addressInfo.latitude = mPackInfo.getTargetLatitude();
            addressInfo.longitude = mPackInfo.getTargetLongitude();
            addressInfo.location = mPackInfo.targetAddress;
        } else {
            //起点
            addressInfo.latitude = mPackInfo.getSourceLatitude();
            addressInfo.longitude = mPackInfo.getSourceLongitude();
            addressInfo.location = mPackInfo.sourceAddress;
        }
        mMapUtils.startNavi(addressInfo.latitude, addressInfo.longitude, addressInfo.location);
    }

    public void OnRefresh(View view) {
        // The view is null when mHandler calls this, so only a tap spins the button.
        if (view != null) {
            view.startAnimation(mAnimationRotate);
        }
        query_bill_detail();
    }

    public void OnClickArrow(View view) {
        // Ignored while an animation runs; otherwise isUp is flipped first, because performAnim
        // reads it to choose the direction.
        if (isAnimationing) {
            return;
        }
        isUp = !isUp;
        performAnim();
    }

    /**
     * Set by performAnim and cleared by its end listener; blocks the arrow and the scroll gestures
     * while the height changes.
     */
    private boolean isAnimationing = false;

    private void pullUpView() {
        // Does nothing when the panel is already expanded; pullDownView mirrors this for the
        // collapsed state.
        if (isUp) {
            return;
        }
        isUp = true;
        performAnim();
    }

    /**
     * Animates mrlContent's height over 500 ms: expanding goes from 150 dp to contentHeight and
     * collapsing the reverse, for example 150 to 300 dp by default or 150 to 232 after the shrink.
     * The address block and arrow icon change only at the end, from the final isUp.
     */
    private void performAnim() {
        ValueAnimator valueAnimator;
        if (isUp) {
            valueAnimator = ValueAnimator.ofInt(Utils.dip2px(150), Utils.dip2px(contentHeight));
        } else {
            valueAnimator = ValueAnimator.ofInt(Utils.dip2px(contentHeight), Utils.dip2px(150));
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (int) valueAnimator.getAnimatedValue();
                mrlContent.getLayoutParams().height = curValue;
                mrlContent.requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
        isAnimationing = true;
        // Added after start, but the end callback still fires because the animation ends 500 ms
        // later on the same thread.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimationing = false;
                mrlAddress.setVisibility(isUp ? View.VISIBLE : View.GONE);
                mivArrow.setImageResource(isUp ? R.drawable.arrow_down_black : R.drawable.arrow_up_black);
            }
        });
    }

    private void pullDownView() {
        if (!isUp) {
            return;
        }
        isUp = false;
        performAnim();
    }

    /**
     * Only onDown and onScroll change state; the other callbacks log or do nothing and return
     * false, so they never consume the event.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("gesture", "down");
            // A new gesture clears the baseline so the next onScroll stores a fresh one.
            lastY = 0;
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
            // Compares successive scroll deltas, not total movement: the first onScroll stores a
            // baseline, and later ones collapse the panel when the delta falls by more than 20 and
            // expand it when it rises by more than 20. Example: lastY 4 and distanceY −18 give −22
            // < −20, so an expanded panel collapses. A stored delta of exactly 0 counts as no
            // baseline.
            if (lastY == 0) {
                lastY = distanceY;
            } else {
                Log.d("gesture", "onScroll      " + lastY + "      " + distanceY + "          " + isAnimationing);
                if (distanceY - lastY < -MINISCROLLVALUE && isUp && !isAnimationing) {
                    pullDownView();
                    return true;
                } else if (distanceY - lastY > MINISCROLLVALUE && !isUp && !isAnimationing) {
                    pullUpView();
                    return true;
                }
                // Reached only when nothing toggled; the baseline follows the latest delta.
                lastY = distanceY;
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

    //endregion
    //region 订单本地通知

    /**
     * 订单已取消通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent messageEvent) {
        // Only events of type 18 react: the bill is reloaded and the notification for the id,
        // carried as a String in message, is cancelled, on the main thread as ThreadMode.MAIN
        // requires.
        if (messageEvent.messageType == 18) {
            query_bill_detail();
            Utils.cancelBillNotify(mBaseContext, (String) messageEvent.message);
        }
    }

    //endregion
}
