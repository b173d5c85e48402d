// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

/** A planned route's length in metres. */
public class Path {
    private final float mDistance;

    Path(float distance) {
        mDistance = distance;
    }

    public float getDistance() {
        return mDistance;
    }
}
