/*
 * Supplies RouteOverlay with the points of a ride path by joining each step's polyline in step
 * order. The base class adds the start and end points around them and draws the line in the blue
 * passed to its constructor.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线覆盖物
 */
public class RideRouteOverlay extends RouteOverlay {
    private RidePath mRidePath;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint curPoint,
                            LatLonPoint start, LatLonPoint end) {
        super(context, aMap, curPoint, start, end, "#4A90E2");
        mRidePath = path;
    }

    @Override
    protected List<LatLonPoint> getPathPoints() {
        // A null path, a null step list or a step without a polyline adds nothing. The list can
        // therefore be empty, and the drawn line then holds only the start and end points.
        List<LatLonPoint> list = new ArrayList<>();
        if (mRidePath != null && mRidePath.getSteps() != null) {
            for (RideStep step : mRidePath.getSteps()) {
                if (step.getPolyline() != null) {
                    list.addAll(step.getPolyline());
                }
            }
        }
        return list;
    }
}
