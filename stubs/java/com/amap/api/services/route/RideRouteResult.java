// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {
    private final List<RidePath> mPaths;

    RideRouteResult(List<RidePath> paths) {
        mPaths = paths;
    }

    public List<RidePath> getPaths() {
        return mPaths;
    }
}
