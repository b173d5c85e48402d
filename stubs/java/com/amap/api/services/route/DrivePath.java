// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    private final List<DriveStep> mSteps;

    DrivePath(float distance, List<DriveStep> steps) {
        super(distance);
        mSteps = steps;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }
}
