/*
 * Shows up to two markers on an AMap map, one for a current position and one for a pick or return
 * position, both passed in the starting Intent as "longitude,latitude" strings. initData parses
 * both strings, adds a labelled marker for each valid point and fits the camera around them. Each
 * marker's icon is a view inflated from a layout and rendered to a bitmap. The activity forwards
 * its lifecycle calls to the MapView. The route, map click and info-window click callbacks have
 * empty bodies, and the marker and info-window hooks return false or null.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 地图信息
 */

public class ActivityMapPickboxAddress extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    MapView mMapView;
    AMap aMap;

    /**
     * Intent extra keys: the two location strings and a boolean that chooses pick or return
     * labelling for the second marker.
     */
    public static final String PICK_BOX_ADDRESS_CUR = "current_box_location";
    public static final String PICK_BOX_ADDRESS_PICK = "pick_box_location";
    public static final String TYPE_IS_PICK_BOX = "is_pick_box_address";
    /**
     * Defaults to true when the caller sends no TYPE_IS_PICK_BOX extra, so the second marker then
     * gets the pick label.
     */
    boolean mIsPickboxAddress = true;

    /**
     * Values for getMarkerView, which maps 0 and 1 to their labels and any other value to the
     * return label.
     */
    final int SHOW_TYPE_CUR_BOX = 0;
    final int SHOW_TYPE_PICK_BOX = 1;
    final int SHOW_TYPE_RETURN_BOX = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pickbox_address);
        // The MapView has to receive onCreate with the saved state before getMap is used.
        mMapView = (MapView) findViewById(R.id.mv_map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);//关闭放大缩小按钮显示
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        initData();
    }

    private void initData() {
        // A missing or malformed extra gives a 0,0 point, which addMarker and moveToCenter skip,
        // so the map can end up with two, one or no markers.
        Intent intent = getIntent();
        String curBoxLocation = intent.getStringExtra(PICK_BOX_ADDRESS_CUR);
        String pickBoxLocation = intent.getStringExtra(PICK_BOX_ADDRESS_PICK);
        mIsPickboxAddress = intent.getBooleanExtra(TYPE_IS_PICK_BOX,true);

        LatLng latLngCurBox = convertToLatLng(curBoxLocation);
        LatLng latLngPickBox = convertToLatLng(pickBoxLocation);

        addMarker(latLngPickBox,mIsPickboxAddress ? SHOW_TYPE_PICK_BOX : SHOW_TYPE_RETURN_BOX);
        addMarker(latLngCurBox,SHOW_TYPE_CUR_BOX);
        moveToCenter(latLngCurBox,latLngPickBox);
    }

    private void addMarker(LatLng latLng,int type) {
        // A point whose latitude or longitude is exactly zero counts as absent and gets no marker.
        if (!isLegalLatLng(latLng)) {
            return;
        }
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(getMarkerIcon(type))
        );
    }

    private void moveToCenter(LatLng...latLng) {
        // The bounds are built only from valid points, and the camera stays where it is when none
        // qualify; 200 pixels of padding are kept around the box.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        boolean hasPoint = false;
        for (LatLng latLng_ : latLng) {
            if (!isLegalLatLng(latLng_)) {
                continue;
            }
            b.include(latLng_);
            hasPoint = true;
        }
        if (!hasPoint) {
            return;
        }

        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(),200));
    }

    /**
     * 获取标记图标
     */
    private BitmapDescriptor getMarkerIcon(int type) {
        // fromView renders the inflated view into a bitmap, so each marker inflates its own view.
        View view = getMarkerView(type);
        return BitmapDescriptorFactory.fromView(view);
    }
    /**
     * 获取标记view
     * 0为当前 1为接件 2为还件
     */
    private View getMarkerView(int type) {
        View myTrackerPos = LayoutInflater.from(this).inflate(R.layout.item_my_pos_map_pick_box, null);
        TextView tvName = myTrackerPos.findViewById(R.id.tv_name);
        // Compares against raw 0 and 1, and any other value, including 2, shows the return label.
        tvName.setText(type == 0 ? "快盆当前位置" : (type == 1 ? "快盆收取位置" : "快盆归还位置"));
        return myTrackerPos;
    }

    /**
     * 获取经纬度
     */
    private double[] getLatLng( String location) {
        // The string is "longitude,latitude", so "116.4,39.9" gives latitude 39.9 and longitude
        // 116.4. A null string, a missing comma or a non-number is caught, and any slot not yet
        // parsed stays 0. Latitude is parsed first, so a bad longitude still leaves that slot 0
        // and isLegalLatLng rejects the point.
        double[] latLng = {0, 0};
        try {
            String[] split = location.split(",");
            latLng[0] = Double.parseDouble(split[1]);
            latLng[1] = Double.parseDouble(split[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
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
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
    }


    @Override
    public void onInfoWindowClick(Marker arg0) {
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    public void click_back(View v){
        finish();
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Returning false does not consume the click, so the map's own marker click handling still
        // runs.
        return false;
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
        // The map is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
    }

    private LatLng convertToLatLng(String location) {
        // Always returns a LatLng, even for unparseable input, so callers check it with
        // isLegalLatLng instead of checking for null.
        double[] latLng = getLatLng(location);
        return new LatLng(latLng[0],latLng[1]);
    }

    private boolean isLegalLatLng(LatLng latLng) {
        return latLng != null && latLng.latitude != 0 && latLng.longitude != 0;
    }

}
