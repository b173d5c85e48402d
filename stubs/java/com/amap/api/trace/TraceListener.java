// Stand-in for AMap trace correction (com.amap.api.trace, part of the 3D map jar; see LBSTraceClient).
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineId, String error);

    void onTraceProcessing(int lineId, int index, List<LatLng> points);

    /** distance in metres, waitingTime in seconds. */
    void onFinished(int lineId, List<LatLng> points, int distance, int waitingTime);
}
