// Stand-in for AMap trace correction (com.amap.api.trace, part of the 3D map jar; see LBSTraceClient).
package com.amap.api.trace;

/** One recorded point of a trace. */
public class TraceLocation {
    private double mLatitude;
    private double mLongitude;

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /**
     * The speed is dropped here, while AMap's TraceLocation keeps it.
     */
    public void setSpeed(float speed) {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
