/*
 * Shows a map centred on the last fix held in GDLocationClient and marks the scan poles near the
 * point under the screen centre. Each time the camera stops, query_scan_pole asks the server for
 * poles around the new centre and fills mListScanStake from the reply. updateNearbyStakeInfo then
 * draws one marker per pole, and a reverse-geocode request retitles the centre marker with the
 * address found there. The bottom button opens the hire guide or the return guide, chosen by the
 * face type in the launching intent.
 */
package sjz.cn.bill.dman.boxstake;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;

public class ActivityBoxHireOrReturn  extends  BaseActivity implements AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, AMap.OnMapClickListener,LocationSource,AMap.OnCameraChangeListener,
AMapLocationListener,AMap.InfoWindowAdapter{

    private static final String TAG = "ActivityBoxHireOrReturn";
    /**
     * Read from the intent in initData. FACE_WITHDRAW relabels the button and, in
     * click_hire_or_return, sends the user to the return guide instead of the hire guide.
     */
    int mFaceType = ActivityBoxStakeMain.FACE_HIRE;
    /**
     * Filled by the query_scan_pole reply and read by updateNearbyStakeInfo; cleared at the start
     * of each query.
     */
    List<ScanStake> mListScanStake;
    private MapView mMapView;
    private AMap aMap;
    Button mbtnHireOrReturn;
    private AMapLocation mCenterLocation = null;//当前地址信息
    private Marker mCenterMarker = null;//中心的标记物
    /**
     * Markers drawn for nearby poles, kept so the next redraw can remove them from the map.
     */
    List<Marker> mListMarker;
    private OnLocationChangedListener mListener = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private GeocodeSearch mGeocodeSearch = null;
    private InfoWinAdapter mAdapter;

    /**
     * Gson target for one element of the server's "list" array, so field names must match the JSON
     * keys. location holds "longitude,latitude" text, with longitude first.
     */
    class ScanStake{
        String address;
        int	totalCount = 0;
        int scanPoleId = 0;
        String name;
        String addressDetail;
        String location;
        String boxSpecsType;
        String userInputAddress;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_hire_or_return);
        mMapView = findViewById(R.id.mv_map);
        mMapView.onCreate(savedInstanceState);
        mbtnHireOrReturn = findViewById(R.id.btn_hire_or_return);
        // initData must follow the button lookup because it may change the button text.
        // initMapCtrls sets mCenterLocation, so the first pole query below runs only when a fix
        // was already available.
        initData();
        initMapCtrls();
        if (mCenterLocation != null){
            query_scan_pole(mCenterLocation.getLatitude(), mCenterLocation.getLongitude());
        }
    }

    private void initData(){
        Intent _intent = getIntent();
        mListScanStake = new ArrayList<>();
        mListMarker = new ArrayList<>();
        mFaceType = _intent.getIntExtra(ActivityBoxStakeMain.KEY_HIRE_WITHDRAW,ActivityBoxStakeMain.FACE_HIRE);
        if (mFaceType == ActivityBoxStakeMain.FACE_WITHDRAW){
            mbtnHireOrReturn.setText("上架/归还快盆");
        }
    }

    Gson mGson = new Gson();

    /**
     * Removes every marker in mListMarker from the map, then adds one marker for each stake whose
     * location splits into exactly two comma parts; empty or other locations are skipped. For
     * "114.51,38.04" the first part becomes longitude and the second latitude, giving
     * LatLng(38.04, 114.51), titled with the stake's address.
     */
    private void updateNearbyStakeInfo(){
        if (!mListMarker.isEmpty()){
            //先清除
            for (int i = 0; i < mListMarker.size(); i ++){
                mListMarker.get(i).remove();
            }
        }
        List<LatLng> listLatLng = new ArrayList<>();
        for (int i = 0; i < mListScanStake.size(); i ++){
            String location = mListScanStake.get(i).location;
            if (!TextUtils.isEmpty(location)){
                String[] strGPS = location.split(",");
                if (strGPS.length == 2){
                    double dLng = Double.parseDouble(strGPS[0]);
                    double dLat = Double.parseDouble(strGPS[1]);
                    LatLng latLng = new LatLng(dLat,dLng);
                    listLatLng.add(latLng);
                    Marker marker = drawMarkers(false,latLng,mListScanStake.get(i).address);
                    mListMarker.add(marker);
                }

            }
        }
        mMapView.invalidate();
    }

    /**
     * 地图信息初始化
     */
    private void initMapCtrls() {
        // Shared last fix from GDLocationClient. When it is null, the map keeps its default view
        // and no centre marker is drawn.
        mCenterLocation = GDLocationClient.mCurrentAmapLocation;
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // 隐藏缩放按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        // 加载地图
        aMap.setOnMapLoadedListener(this);
        // 添加标点监听
        aMap.setOnMarkerClickListener(this);
        // 添加地图点击监听
        aMap.setOnMapClickListener(this);
        // 激活
        aMap.setLocationSource(this);
        // Makes onCameraChangeFinish run after each pan or zoom, which drives both the pole query
        // and the reverse geocode.
        aMap.setOnCameraChangeListener(this);
        mAdapter = new InfoWinAdapter(this);
        aMap.setInfoWindowAdapter(mAdapter);//加载自定义窗口
        // 将地图运动到中心位置
        if (mCenterLocation != null) {
            LatLng latLng = new LatLng(mCenterLocation.getLatitude(), mCenterLocation.getLongitude());
            //移动地图到中间
            moveCameraToCenter(latLng);
            //设置中间Marker标记物
            setMarkerInCenter(latLng,mCenterLocation.getAddress());
        }
    }

    /**
     * Zoom 16 is applied on every recentre, so the locate button also resets the user's zoom.
     */
    private void moveCameraToCenter(LatLng latLng){
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Replaces the centre marker instead of moving it, so only one exists at a time.
     * setPositionByPixels fixes it to the window's middle: on a 1080×1920 window that is pixel
     * (540, 960), and the marker stays there while the map moves beneath it.
     */
    private void setMarkerInCenter(LatLng latLng,String title){
        if (mCenterMarker != null){
            mCenterMarker.remove();//先remove
        }
        int iWindowWidth = Utils.getWindowWidth(this)/2;
        int iWindowHieght = Utils.getWindowHeight(this)/2;
        mCenterMarker = drawMarkers(true,latLng,title);
        mCenterMarker.setPositionByPixels(iWindowWidth,iWindowHieght);
        mMapView.invalidate();
    }

    /**
     * Chooses the centre icon or the nearby-pole icon. The marker is not draggable, and its title
     * is the text that getInfoWindow shows.
     */
    public Marker drawMarkers(boolean bCenterMarker,LatLng latLng,String title) {
        BitmapDescriptor bitMapDescriptor;
        if (bCenterMarker){
            bitMapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_center_marker);
        }else {
            bitMapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_nearby_stake);
        }
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(title).icon(bitMapDescriptor).draggable(false));
        return marker;
    }

    /**
     *
     * 地图移动结束，打印移动后的经纬度及缩放级别
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Fires once per finished camera move, so every pan sends both a server query and a
        // geocode request.
        LatLng latlng = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        query_scan_pole(latlng.latitude, latlng.longitude);

        //新增逆地编码，就是把经纬度转化成具体地址
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The GeocodeSearch and its listener are created on the first camera stop and reused
        // afterwards; each later call only queues another asynchronous request.
        if (mGeocodeSearch == null){
            mGeocodeSearch = new GeocodeSearch(getApplicationContext());
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // A failed lookup leaves the centre marker and its title unchanged.
                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null){
                        return;
                    }
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    String formatAddress = regeocodeAddress.getFormatAddress();
                    setMarkerInCenter(latlng,formatAddress);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        Log.i(TAG, "onCameraChangeFinish: lat = " + latlng.latitude + ",lng = " + latlng.longitude );
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Hands the first error-free fix to the map's location layer, then stops continuous
        // location. It does nothing after deactivate.
        if (mListener != null) {
            if (aMapLocation != null
                    && aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    mListener.onLocationChanged(aMapLocation);
                    mLocationClient.stopLocation();
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return true;
    }


    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Starts this screen's own location client when the map activates the source. Continuous mode
     * with a 20-second interval is requested, but onLocationChanged stops the client after the
     * first error-free fix.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();

        //设备使用合适的位置模式，建议使用Hight_Accuracy
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //主动刷新WIFI列表,进行永久刷新，
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        //设置定位间隔20000毫秒
        mLocationOption.setInterval(20 * 1000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    public void click_back(View view){
        finish();
    }

    /**
     * Re-reads the shared fix instead of this screen's client, so it jumps to whatever
     * GDLocationClient last stored. With no stored fix it does nothing.
     */
    public void click_reset_location(View view){
        //回到当前位置
        mCenterLocation = GDLocationClient.mCurrentAmapLocation;
        if (mCenterLocation == null){
            return;
        }
        LatLng latLng = new LatLng(mCenterLocation.getLatitude(), mCenterLocation.getLongitude());
        mCenterMarker.setPosition(latLng);
        moveCameraToCenter(latLng);
        setMarkerInCenter(latLng,mCenterLocation.getAddress());
    }

    /**
     * finish() after startActivity drops the map from the back stack, so backing out of the guide
     * skips this screen.
     */
    public void click_hire_or_return(View view){
        if (mFaceType == ActivityBoxStakeMain.FACE_HIRE){//去租赁
            Intent _intent = new Intent(this,ActivityBoxHireKnowledge.class);
            startActivity(_intent);
        }else{//去归还
            Intent _intent = new Intent(this,ActivityBoxReturnKnowledge.class);
            startActivity(_intent);
        }
        finish();
    }






    /**
     * 查询这个位置可以租借的快盆
     * @param referLat 参考纬度
     * @param referLng 参考经度
     */
    private void query_scan_pole(final double referLat, final double referLng){
        // Longitude comes first, matching the stake location format: referLat 38.04 and referLng
        // 114.51 give "114.51,38.04". Clearing the list here makes each reply replace the earlier
        // results instead of adding to them.
        String referLocation = referLng+","+  referLat;
        mListScanStake.clear();
        String strParams = String.format("{\n" +
                "\t\"interface\": \"query_scan_pole\",\n" +
                "\t\"location\": \"%s\"\n" +
                "}", referLocation);
        TaskHttpPost task = new TaskHttpPost(this, strParams, null,null,new PostCallBack() {
            @Override
            public void onSuccess(String strResult) {
                if (null == strResult){
                    Toast.makeText(ActivityBoxHireOrReturn.this, "网络错误，请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(strResult);
                    int returnCode = jsonObj.getInt("returnCode");
                    // A non-zero code is dropped without a message, and the markers from the
                    // previous query stay drawn.
                    if (returnCode != 0){
                        return;
                    }
                    JSONArray jsonArray = jsonObj.getJSONArray("list");
                    if (null == jsonArray){
                        return;
                    }

                    for (int i=0; i < jsonArray.length(); i++){
                        String strScan = jsonArray.get(i).toString();
                        ScanStake  stake = mGson.fromJson(strScan,ScanStake.class);
                        mListScanStake.add(stake);
                    }
                    // An empty list causes no redraw, so the markers from the previous query
                    // remain on the map.
                    if (jsonArray.length() > 0){
                        //在地图上显示附近的快盆桩
                        updateNearbyStakeInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the host's lifecycle callbacks to run, so each of these overrides
        // forwards to the matching MapView method.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves map state in the same bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh view on each call, showing only the marker title. Because this returns
        // a non-null view, getInfoContents is not consulted.
        View view =  getLayoutInflater().inflate(R.layout.item_custom_info_window,null);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(marker.getTitle());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
