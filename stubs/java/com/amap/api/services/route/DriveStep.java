// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** One leg of a route: the points it passes, in order. */
public class DriveStep {
    private final List<LatLonPoint> mPolyline;

    DriveStep(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
