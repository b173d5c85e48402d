/*
 * Holds the drawing state for one route. addToMap builds a polyline from the start point, the
 * subclass's path points and the end point, and keeps that single Polyline so removeFromMap and
 * setColor can act on it later. zoomToSpan fits the camera to the same points plus the current
 * position. Points are read again from getPathPoints on every draw or zoom, so a subclass must
 * return the whole path on each call.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物的公共部分：把路线画成一条折线，可从地图移除、可缩放地图到能看全路线。
 * 起点、终点和当前位置的标记由调用方自己添加，这里只用它们来计算缩放范围。
 */
public abstract class RouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLonPoint mCurPoint;//当前位置，可为空
    protected LatLonPoint mStartPoint;//起点，可为空
    protected LatLonPoint mEndPoint;//终点，可为空
    protected int mColor;
    protected float mWidth = 18;
    /**
     * The only polyline this overlay owns; it is null before addToMap and after removeFromMap.
     */
    private Polyline mPolyline;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint curPoint, LatLonPoint startPoint, LatLonPoint endPoint, String color) {
        mContext = context;
        mAMap = aMap;
        mCurPoint = curPoint;
        mStartPoint = startPoint;
        mEndPoint = endPoint;
        mColor = Color.parseColor(color);
    }

    /**
     * 路线各段折线的点，按行进顺序
     */
    protected abstract List<LatLonPoint> getPathPoints();

    /**
     * An already drawn line is recolored at once; before drawing, the new color is simply used by
     * the next addToMap.
     */
    public void setColor(int color) {
        mColor = color;
        if (mPolyline != null) {
            mPolyline.setColor(color);
        }
    }

    /**
     * 折线：起点 + 路线各段 + 终点
     */
    private List<LatLng> getLatLngs() {
        List<LatLng> list = new ArrayList<>();
        if (mStartPoint != null) {
            list.add(convertToLatLng(mStartPoint));
        }
        for (LatLonPoint point : getPathPoints()) {
            list.add(convertToLatLng(point));
        }
        if (mEndPoint != null) {
            list.add(convertToLatLng(mEndPoint));
        }
        return list;
    }

    public void addToMap() {
        // Removing first keeps at most one polyline per overlay, so a second addToMap call
        // replaces the line instead of stacking another on top.
        removeFromMap();
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(getLatLngs()).color(mColor).width(mWidth));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /**
     * 移动地图，使当前位置和整条路线都在可视范围内
     */
    public void zoomToSpan() {
        List<LatLng> list = getLatLngs();
        // The current position only widens the view; it is never part of the drawn line.
        if (mCurPoint != null) {
            list.add(convertToLatLng(mCurPoint));
        }
        // With no start, end, path or current point there is nothing to fit, so the camera is left
        // where it is.
        if (list.size() == 0) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        // The 100 is the padding in pixels kept around the bounds.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    protected static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
