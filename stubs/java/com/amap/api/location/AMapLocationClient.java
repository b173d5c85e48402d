// Stand-in for the AMap location SDK client (com.amap.api.location; the served
// com.amap.api:location 5.5.0 works on its own threads in real time and takes addresses from
// AMap's online service, so it cannot be driven here). There is no GPS: the device is where
// setDevicePosition put it (the start command's "location LNG LAT", or a test), by default near
// the stand-in's addresses. A started client reports that position on the main thread at once and
// again whenever it changes, until stopped (a once-location client reports once); the address is
// the nearest one that the map service's stand-in knows (standin.Places).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class AMapLocationClient {
    private static double sLongitude = Places.DEFAULT_LONGITUDE;
    private static double sLatitude = Places.DEFAULT_LATITUDE;
    private static final List<AMapLocationClient> sStarted = new ArrayList<>();

    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    /** Moves the device: every started client reports the new position. */
    public static void setDevicePosition(double longitude, double latitude) {
        List<AMapLocationClient> started;
        synchronized (AMapLocationClient.class) {
            sLongitude = longitude;
            sLatitude = latitude;
            started = new ArrayList<>(sStarted);
        }
        for (AMapLocationClient client : started) {
            client.report();
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        synchronized (AMapLocationClient.class) {
            if (!sStarted.contains(this)) {
                sStarted.add(this);
            }
        }
        report();
    }

    public void stopLocation() {
        synchronized (AMapLocationClient.class) {
            sStarted.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (AMapLocationClient.class) {
            return sStarted.contains(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /** The position now, as a fix. */
    private static synchronized AMapLocation fix(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLongitude(sLongitude);
        location.setLatitude(sLatitude);
        location.setTime(System.currentTimeMillis());
        Places.Place place = needAddress ? Places.nearest(sLatitude, sLongitude) : null;
        if (place != null) {
            String poiName = place.name.equals(place.street + place.number) ? "" : place.name;
            location.setAddress(place.province, place.city, place.district, place.street, place.number,
                    poiName, place.address());
        }
        return location;
    }

    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isStarted() || mListener == null) {
                return;
            }
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
            mListener.onLocationChanged(fix(mOption.isNeedAddress()));
        });
    }
}
