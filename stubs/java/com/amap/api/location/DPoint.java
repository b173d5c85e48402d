// Stand-in for the AMap location SDK (see AMapLocationClient): a latitude/longitude pair.
package com.amap.api.location;

public class DPoint {
    private double mLatitude;
    private double mLongitude;

    public DPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
