// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A line through points on the map (the stand-in draws no lines). */
public class Polyline {
    private final AMap mMap;
    private final PolylineOptions mOptions;

    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mOptions = options;
    }

    public void setColor(int color) {
        mOptions.color = color;
        mMap.changed();
    }

    public void remove() {
        mMap.remove(this);
    }
}
