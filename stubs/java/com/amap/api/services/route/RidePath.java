// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> mSteps;

    RidePath(float distance, List<RideStep> steps) {
        super(distance);
        mSteps = steps;
    }

    public List<RideStep> getSteps() {
        return mSteps;
    }
}
