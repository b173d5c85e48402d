/*
 * Runs one AMap location client per process and copies each successful fix into public static
 * fields and LocalConfig. startLocationServer builds the client on its first call, with
 * high-accuracy mode, a 5-second interval and address lookup, and starts it only when it is not
 * already running. The listener updates longitude, latitude, the combined string and the last
 * AMapLocation together, and a failed fix keeps the previous values.
 */
package sjz.cn.bill.dman.common;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import sjz.cn.bill.dman.MApplication;

/**
 * 高德持续定位（ActivityMain 启动），最后一次成功的定位保存在静态字段中，并存入 LocalConfig 供心跳上报。
 */
public class GDLocationClient {
    private static final String TAG = "GDLocationClient";
    private static final int LOCATION_INTERVAL = 5000;//定位间隔，毫秒

    public static AMapLocation mCurrentAmapLocation = null;
    /**
     * These stay 0 until the first successful fix.
     */
    public static double mGdCurLatitude = 0;
    public static double mGdCurLongitude = 0;
    //"经度,纬度"，尚未定位成功时为 "00.00,00.00"
    public static String mGdCurrentLocation = "00.00,00.00";

    private static AMapLocationClient mLocationClient = null;

    private static final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 is AMap's success. Anything else is only logged, so readers keep
            // seeing the last good position.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {//定位成功
                mGdCurLongitude = aMapLocation.getLongitude();
                mGdCurLatitude = aMapLocation.getLatitude();
                // Longitude comes first, as in 114.5,38.0, which is the string
                // getGdCurrentLocation returns.
                mGdCurrentLocation = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                mCurrentAmapLocation = aMapLocation;
                LocalConfig.set_location(mGdCurrentLocation);
            } else {
                Log.i(TAG, "onLocationChanged: 定位失败");
            }
        }
    };

    /**
     * 开始持续定位，已经开始时不重复开始
     */
    public static synchronized void startLocationServer() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(MApplication.getAppContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(LOCATION_INTERVAL);
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(mLocationListener);
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 当前位置 "经度,纬度"
     */
    public static String getGdCurrentLocation() {
        return mGdCurrentLocation;
    }

    /**
     * 两点间的直线距离，单位米
     */
    public static float getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // LatLng takes latitude first, so the arguments are swapped from this method's
        // longitude-first order.
        return AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
    }
}
