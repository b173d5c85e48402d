/*
 * Draws a driving route by handing the base overlay its colour and the route's points.
 * getPathPoints joins every step's polyline in order and skips steps that have none.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath mDrivePath;

    /**
     * throughPointList为途经点，路线本身已经经过它们，画线时不单独使用
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint curPoint,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        super(context, aMap, curPoint, start, end, "#537EDC");
        // throughPointList is not stored. A null path or step list yields an empty point list.
        mDrivePath = path;
    }

    @Override
    protected List<LatLonPoint> getPathPoints() {
        List<LatLonPoint> list = new ArrayList<>();
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                if (step.getPolyline() != null) {
                    list.addAll(step.getPolyline());
                }
            }
        }
        return list;
    }
}
