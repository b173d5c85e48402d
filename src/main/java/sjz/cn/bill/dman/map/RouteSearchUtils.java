/*
 * Draws a rider's past track along real roads. The raw track points are thinned to at most 11, and
 * each consecutive pair is planned as a ride route, one request after another. The planned step
 * polylines are then joined into one line on the map. Each query is carried by a HistoryTask; a
 * newer getHistoryPath call replaces mCurrentTask, and results for any older task are dropped. If
 * any segment fails, or planning cannot start, the sampled points are joined with straight
 * segments instead and the callback reports failure.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;

/**
 * 骑手历史路径：把轨迹点依次两两做骑行路径规划，拼成沿道路的历史路径画在地图上。
 * 规划失败时直接用轨迹点连线。
 */
public class RouteSearchUtils {
    /**
     * Caps planning at 10 segments, so one history query issues at most 10 ride route requests.
     */
    private static final int MAX_SEGMENT_COUNT = 10;//最多分段规划的段数
    private static final String COLOR_HAS_PASSED = "#990033";//已走过路径的颜色

    Context mContext;
    AMap aMap;
    /**
     * 最近一次的查询，旧的查询结果到达时不再绘制
     */
    private HistoryTask mCurrentTask;

    public interface SearchCallBack {
        void onSuccess(List<RideStep> mStepList);

        void onFailed();
    }

    public RouteSearchUtils(Context context, AMap aMap) {
        mContext = context;
        this.aMap = aMap;
    }

    /**
     * 查询并绘制历史路径。地图的视野由调用方控制，这里不移动地图；billInfo 只是路径所属的订单。
     */
    public void getHistoryPath(BillPostInnerBean billInfo, List<LatLng> path, SearchCallBack callBack) {
        // Replacing mCurrentTask here is what makes any earlier task ignore results that arrive
        // late.
        mCurrentTask = new HistoryTask(samplePoints(path), callBack);
        mCurrentTask.start();
    }

    /**
     * 点数超过分段数时等间距取点，保留首尾
     */
    private List<LatLng> samplePoints(List<LatLng> path) {
        // Eleven points or fewer means at most 10 segments, so the list is copied unchanged.
        if (path.size() <= MAX_SEGMENT_COUNT + 1) {
            return new ArrayList<>(path);
        }
        List<LatLng> list = new ArrayList<>();
        // Example: 21 points give a step of 2.0, which picks indices 0, 2, ..., 18. The last
        // index, 20, is then added, for 11 points in all.
        float step = (path.size() - 1) / (float) MAX_SEGMENT_COUNT;
        for (int i = 0; i < MAX_SEGMENT_COUNT; i++) {
            list.add(path.get((int) (i * step)));
        }
        list.add(path.get(path.size() - 1));
        return list;
    }

    private static LatLonPoint convertToPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    private class HistoryTask implements RouteSearch.OnRouteSearchListener {
        List<LatLng> mPoints;
        SearchCallBack mCallBack;
        List<RideStep> mStepList = new ArrayList<>();
        RouteSearch mRouteSearch;
        /**
         * Index of the first point of the segment being planned; that segment runs from
         * mPoints[mIndex] to mPoints[mIndex + 1].
         */
        int mIndex = 0;//当前规划的段

        HistoryTask(List<LatLng> points, SearchCallBack callBack) {
            mPoints = points;
            mCallBack = callBack;
        }

        void start() {
            try {
                mRouteSearch = new RouteSearch(mContext);
                mRouteSearch.setRouteSearchListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fewer than two points leave no segment to plan, and a RouteSearch that could not be
            // created cannot plan one. Both cases report failure at once.
            if (mRouteSearch == null || mPoints.size() < 2) {
                finish(mPoints, false);
                return;
            }
            searchNext();
        }

        /**
         * Only one request is in flight at a time. The next one is issued from the result
         * callback, so segments are planned strictly in order.
         */
        void searchNext() {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    convertToPoint(mPoints.get(mIndex)), convertToPoint(mPoints.get(mIndex + 1)));
            mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            // Results for a task that getHistoryPath has since replaced are dropped, with no
            // drawing and no callback.
            if (this != mCurrentTask) {
                return;
            }
            // 1000为成功，任一段失败就用原始轨迹点连线
            if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                finish(mPoints, false);
                return;
            }
            // Only the first planned path of each segment is used. Its steps are appended, so
            // mStepList stays in travel order.
            mStepList.addAll(result.getPaths().get(0).getSteps());
            mIndex++;
            // Example: 4 points form 3 segments, so searching stops once mIndex reaches 3.
            if (mIndex < mPoints.size() - 1) {
                searchNext();
                return;
            }
            // The first and last track points bracket the planned steps, so the line starts and
            // ends exactly at the recorded positions.
            List<LatLng> line = new ArrayList<>();
            line.add(mPoints.get(0));
            for (RideStep step : mStepList) {
                for (LatLonPoint point : step.getPolyline()) {
                    line.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
            line.add(mPoints.get(mPoints.size() - 1));
            finish(line, true);
        }

        private void finish(List<LatLng> line, boolean success) {
            // A single point cannot form a line, so nothing is drawn, but the callback still runs.
            if (line.size() > 1) {
                aMap.addPolyline(new PolylineOptions().addAll(line).color(Color.parseColor(COLOR_HAS_PASSED)).width(18));
            }
            if (success) {
                // On success the callback receives every step of every segment; on failure the
                // partly filled mStepList is not passed on.
                mCallBack.onSuccess(mStepList);
            } else {
                mCallBack.onFailed();
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }
    }
}
