// Stand-in for the AMap location SDK (see AMapLocationClient): only the distance the app measures.
package com.amap.api.location;

import standin.Places;

public class CoordinateConverter {

    /** Straight-line distance between the two points, in metres. */
    public static float calculateLineDistance(DPoint a, DPoint b) {
        return (float) Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
