// Stand-in for AMap trace correction (com.amap.api.trace; the served 3D map jar sends the trace to
// AMap's online service, which cannot be reached here). A trace is "corrected" to the recorded
// points themselves, joined by straight lines; its distance is theirs. Answered on the main
// thread, as the SDK does.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class LBSTraceClient {
    public static final int TYPE_AMAP = 1;

    private static LBSTraceClient sInstance;

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LBSTraceClient();
        }
        return sInstance;
    }

    /**
     * coordinateType is ignored, so the points come back in whatever system they were recorded in.
     * AMap's client converts them to its own coordinates.
     */
    public void queryProcessedTrace(final int lineId, List<TraceLocation> trace, int coordinateType, final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        double distance = 0;
        for (TraceLocation location : trace) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (!points.isEmpty()) {
                LatLng last = points.get(points.size() - 1);
                distance += Places.distance(last.latitude, last.longitude, point.latitude, point.longitude);
            }
            points.add(point);
        }
        final int metres = (int) Math.round(distance);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onTraceProcessing(lineId, 0, points);
            listener.onFinished(lineId, points, metres, 0);
        });
    }
}
