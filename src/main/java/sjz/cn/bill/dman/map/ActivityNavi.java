/*
 * Shows one address from the launching Intent as a marker on an AMap map and offers navigation to
 * it. onCreate sets up the MapView and calls initData. initData reads the AddressInfo and a type
 * code, picks the title from the type and, when coordinates are present, draws the map. The map
 * gets one marker whose icon is an inflated layout, and a camera fitted around that point. The
 * lifecycle overrides pass onResume, onPause, onSaveInstanceState and onDestroy to the MapView.
 * click_navi hands the coordinates to MapUtils.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.AddressInfo;

public class ActivityNavi extends BaseActivity implements AMap.OnMapLoadedListener {

    /**
     * Intent extra holding one of the TYPE_ codes 1 to 9 below. When it is absent, TYPE_SENDER is
     * used.
     */
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_SENDER = 1; //发件人
    public static final int TYPE_RECEIVER = 2; //收件人
    public static final int TYPE_BOX_POINTS = 3; //快盆租赁点
    public static final int TYPE_BOX_POSITION = 4; //快盆位置
    public static final int TYPE_BUYER = 5; //下单人
    public static final int TYPE_NODAL_POINTS = 6; //网点
    public static final int TYPE_GPS = 7; //监控模块
    public static final int TYPE_LOG = 8; //业务轨迹
    public static final int TYPE_RECYLCE_POINT = 9; //回收点位置

    int mType = TYPE_SENDER;


    /**
     * Intent extra holding the Serializable AddressInfo to show.
     */
    public static final String KEY_TARGET_INFO = "targetAddressInfo";
    AddressInfo mAddressInfo;
    /**
     * Label shown in the marker bubble. It comes from the "capabilityName" extra, or falls back to
     * the address text.
     */
    String mCapabilityName = null;

    private MapView mapView;
    private AMap aMap;
    MapUtils mMapUtils;
    TextView mtvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        mapView = (MapView) findViewById(R.id.mv_location);
        // Passes the saved bundle to the map view before initData, so the getMap call there works
        // on a created view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        mtvTitle = (TextView) findViewById(R.id.title_center_top);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mAddressInfo = (AddressInfo) intent.getSerializableExtra(KEY_TARGET_INFO);
        // A type outside 1 to 9 matches no branch below, so the title keeps the layout's text.
        mType = intent.getIntExtra(KEY_TYPE, TYPE_SENDER);
        if (mType == TYPE_SENDER) {
            mtvTitle.setText("发件人地址");
        } else if (mType == TYPE_RECEIVER) {
            mtvTitle.setText("收件人地址");
        }else if (mType == TYPE_BOX_POINTS) {
            mtvTitle.setText("快盆租赁点");
        }else if (mType == TYPE_BOX_POSITION) {
            mtvTitle.setText("快盆位置");
        }else if (mType == TYPE_BUYER) {
            mtvTitle.setText("下单人地址");
        }else if (mType == TYPE_NODAL_POINTS) {
            mtvTitle.setText("网点");
        }else if (mType == TYPE_GPS) {
            mtvTitle.setText("监控模块");
        }else if (mType == TYPE_LOG) {
            mtvTitle.setText("位置信息");
        }else if (mType == TYPE_RECYLCE_POINT) {
            mtvTitle.setText("网点位置");
        }
        // On this early return, mMapUtils and aMap stay null. click_navi repeats the same check
        // before using mMapUtils, so the navigate button only shows a toast in that case.
        if (checkInfoIsNotcomplete()) {
            Toast.makeText(this, "位置信息不完整！", Toast.LENGTH_SHORT).show();
            return;
        }

        mCapabilityName = intent.getStringExtra("capabilityName");

        // An empty or missing extra falls back to the address text. If that is also null, the
        // bubble is hidden in getNewView.
        if (TextUtils.isEmpty(mCapabilityName))
            mCapabilityName = mAddressInfo.location;

        mMapUtils=new MapUtils(this);

        // The map is fetched and set up only on the first pass.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            setUpMap();
        }

    }

    /**
     * Exactly 0 in either coordinate counts as missing. A point with latitude 0.0, on the equator,
     * is therefore treated as incomplete.
     */
    private boolean checkInfoIsNotcomplete() {
        return mAddressInfo == null || mAddressInfo.latitude == 0 || mAddressInfo.longitude == 0;
    }

    public void click_back(View view) {
        finish();
    }


    public void click_navi(View view) {
        if (checkInfoIsNotcomplete()) {
            MyToast.showToast("地址信息缺失");
        } else {
            mMapUtils.startNavi(mAddressInfo.latitude, mAddressInfo.longitude,mAddressInfo.location);
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The marker is always drawn with id TYPE_RECEIVER, whatever mType is, so getNewView
        // builds the bubble layout. The flag icon inside it still depends on mType.
        drawMarkers(TYPE_RECEIVER, mAddressInfo.latitude, mAddressInfo.longitude);
        moveCamera();
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
    }


    /**
     * Places a non-draggable marker at the given point, with the view from getNewView rendered as
     * its icon.
     */
    public Marker drawMarkers(int id, double latitude, double longitude) {

        return aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .title(null)
                .icon(BitmapDescriptorFactory.fromView(getNewView(id)))
                .draggable(false));

    }

    /**
     * id 0 gives the current-location layout, TYPE_RECEIVER gives the address bubble, and any
     * other id returns null.
     */
    View getNewView(int id) {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (id) {
            case 0:
                view = inflater.inflate(R.layout.item_current_location, null);
                break;
            case TYPE_RECEIVER:
                view = inflater.inflate(R.layout.item_my_pos_map, null);
                RelativeLayout rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                ImageView ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
                // Sender and buyer get the start flag, while the listed destination types get the
                // end flag. TYPE_NODAL_POINTS matches neither branch, so its flag keeps the
                // layout's own image.
                if (mType == TYPE_SENDER || mType == TYPE_BUYER) {
                    ivFlag.setImageResource(R.drawable.icon_navi_start);
                } else if (mType == TYPE_RECEIVER || mType == TYPE_BOX_POINTS || mType == TYPE_BOX_POSITION || mType == TYPE_GPS || mType == TYPE_LOG || mType == TYPE_RECYLCE_POINT) {
                    ivFlag.setImageResource(R.drawable.icon_navi_end);
                }
                // The bubble is shown with the name only when a label exists; otherwise the
                // address row is removed from the layout.
                if (mCapabilityName != null) {
                    rlAddress.setVisibility(View.VISIBLE);
                    tvName.setText(mCapabilityName);
                } else {
                    rlAddress.setVisibility(View.GONE);
                }
                break;

        }

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 改变地图放大程度，显示全部marker
     */
    public void moveCamera() {
        // Here it is only reached after the completeness check, so the bounds always contain the
        // one address point. The 200 passed below is the padding kept around it.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mAddressInfo != null)
            builder.include(new LatLng(mAddressInfo.latitude, mAddressInfo.longitude));
        //第二个参数为四周留空宽度
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Registered in setUpMap, but nothing runs when the map finishes loading.
     */
    @Override
    public void onMapLoaded() {

    }
}
