// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import standin.Places;

public class AMapUtils {
    /** Straight-line distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
