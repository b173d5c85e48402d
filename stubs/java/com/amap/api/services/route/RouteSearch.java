// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here). Riding and driving routes are worked out
// from the points given: straight lines from the start through the points to pass to the end,
// one step each, and their length. Answered on the main thread, as the SDK does.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Places;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /** mode, the areas and the road to avoid do not change a straight line. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints;
        }
    }

    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final List<List<LatLonPoint>> legs = legs(query.fromAndTo, null);
        answer(() -> {
            List<RideStep> steps = new ArrayList<>();
            for (List<LatLonPoint> leg : legs) {
                steps.add(new RideStep(leg));
            }
            // The answer always reports CODE_AMAP_SUCCESS with a single path, so no failure code
            // ever reaches the listener, unlike AMap's online service, which can fail. If no
            // listener is set by the time the post runs, the answer is dropped.
            mListener.onRideRouteSearched(new RideRouteResult(Collections.singletonList(new RidePath(length(legs), steps))),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final List<List<LatLonPoint>> legs = legs(query.fromAndTo, query.passedBy);
        answer(() -> {
            List<DriveStep> steps = new ArrayList<>();
            for (List<LatLonPoint> leg : legs) {
                steps.add(new DriveStep(leg));
            }
            mListener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(new DrivePath(length(legs), steps))),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                answer.run();
            }
        });
    }

    /** The straight legs from the start through each point to pass to the end. */
    private static List<List<LatLonPoint>> legs(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.from);
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(fromAndTo.to);
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            List<LatLonPoint> leg = new ArrayList<>();
            leg.add(points.get(i));
            leg.add(points.get(i + 1));
            legs.add(leg);
        }
        return legs;
    }

    private static float length(List<List<LatLonPoint>> legs) {
        double metres = 0;
        for (List<LatLonPoint> leg : legs) {
            metres += Places.distance(leg.get(0).getLatitude(), leg.get(0).getLongitude(),
                    leg.get(1).getLatitude(), leg.get(1).getLongitude());
        }
        return (float) metres;
    }
}
