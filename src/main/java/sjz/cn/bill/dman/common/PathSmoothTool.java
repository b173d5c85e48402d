/*
 * Smooths a recorded track of map points in three passes, each of which keeps the first and last
 * point. The first pass drops spikes that stray at least mNoiseThreshhold metres off the line
 * through their neighbours. The second runs each coordinate through its own one-dimensional Kalman
 * filter, mIntensity times per point. The third drops points lying within mThreshhold metres of
 * that line. Every pass returns its input untouched when it has two points or fewer, and the
 * setters take effect on the next pathOptimize call.
 */
package sjz.cn.bill.dman.common;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：先去噪点，再卡尔曼滤波，最后按垂距抽稀
 */
public class PathSmoothTool {
    private int mIntensity = 3;//滤波强度，每个点滤波的次数
    private float mThreshhold = 0.3f;//抽稀阈值，点到前后两点连线的距离（米）不超过它时去掉该点
    private float mNoiseThreshhold = 10;//去噪阈值，点到前后两点连线的距离（米）超过它时视为噪点

    public void setIntensity(int mIntensity) {
        this.mIntensity = mIntensity;
    }

    public void setThreshhold(float mThreshhold) {
        this.mThreshhold = mThreshhold;
    }

    public void setNoiseThreshhold(float mnoiseThreshhold) {
        this.mNoiseThreshhold = mnoiseThreshhold;
    }

    /**
     * 轨迹平滑优化，两个点及以下原样返回
     */
    public List<LatLng> pathOptimize(List<LatLng> originlist) {
        List<LatLng> list = removeNoisePoint(originlist);//去噪
        List<LatLng> afterList = kalmanFilterPath(list, mIntensity);//滤波
        return reducerVerticalThreshold(afterList, mThreshhold);//抽稀
    }

    /**
     * 轨迹线路滤波
     */
    private List<LatLng> kalmanFilterPath(List<LatLng> originlist, int intensity) {
        if (originlist == null || originlist.size() <= 2) {
            return originlist;
        }
        List<LatLng> kalmanFilterList = new ArrayList<>();
        KalmanFilter latFilter = new KalmanFilter(originlist.get(0).latitude);
        KalmanFilter lngFilter = new KalmanFilter(originlist.get(0).longitude);
        // The first point is copied unfiltered and also seeds both filters. Because each filter
        // starts with error 1, far above R, the second point's filtered value lands almost on its
        // measurement.
        kalmanFilterList.add(originlist.get(0));
        for (int i = 1; i < originlist.size(); i++) {
            LatLng cur = originlist.get(i);
            double lat = 0;
            double lng = 0;
            // Feeding the same measurement again pulls the estimate closer to it. At the settled
            // gain of about 0.39 per call, three calls move it roughly 1 - 0.61^3 ≈ 77% of the way
            // to the new point. An intensity of 0 or below still filters once.
            for (int j = 0; j < Math.max(intensity, 1); j++) {
                lat = latFilter.filter(cur.latitude);
                lng = lngFilter.filter(cur.longitude);
            }
            kalmanFilterList.add(new LatLng(lat, lng));
        }
        return kalmanFilterList;
    }

    /**
     * 轨迹去噪，删除偏离前后两点连线过远的点
     */
    private List<LatLng> removeNoisePoint(List<LatLng> inPoints) {
        if (inPoints == null || inPoints.size() <= 2) {
            return inPoints;
        }
        List<LatLng> ret = new ArrayList<>();
        ret.add(inPoints.get(0));
        for (int i = 1; i < inPoints.size() - 1; i++) {
            // Distance is measured against the last kept point, not the original neighbour, so
            // after a spike is dropped the next point is judged against the point before the
            // spike.
            LatLng pre = ret.get(ret.size() - 1);
            LatLng cur = inPoints.get(i);
            LatLng next = inPoints.get(i + 1);
            if (distanceToLine(cur, pre, next) < mNoiseThreshhold) {
                ret.add(cur);
            }
        }
        ret.add(inPoints.get(inPoints.size() - 1));
        return ret;
    }

    /**
     * 轨迹抽稀，删除到前后两点连线距离不超过阈值的点
     */
    private List<LatLng> reducerVerticalThreshold(List<LatLng> inPoints, float threshHold) {
        if (inPoints == null || inPoints.size() <= 2) {
            return inPoints;
        }
        List<LatLng> ret = new ArrayList<>();
        ret.add(inPoints.get(0));
        for (int i = 1; i < inPoints.size() - 1; i++) {
            LatLng pre = ret.get(ret.size() - 1);
            LatLng cur = inPoints.get(i);
            LatLng next = inPoints.get(i + 1);
            // The comparison is strict, so a point exactly at the threshold, or lying on the line
            // at 0 m, is removed.
            if (distanceToLine(cur, pre, next) > threshHold) {
                ret.add(cur);
            }
        }
        ret.add(inPoints.get(inPoints.size() - 1));
        return ret;
    }

    /**
     * 点p到直线(a,b)的距离（米），由三边长按海伦公式求三角形的高；a、b重合时为p到a的距离
     */
    private static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double pa = AMapUtils.calculateLineDistance(p, a);
        double pb = AMapUtils.calculateLineDistance(p, b);
        double ab = AMapUtils.calculateLineDistance(a, b);
        if (ab == 0) {
            return pa;
        }
        double s = (pa + pb + ab) / 2;
        // Example: sides pa=3, pb=4, ab=5 give s=6 and an area of √(6·3·2·1)=6, so the height is
        // 2·6/5 = 2.4 m. For nearly collinear points, rounding can make the product slightly
        // negative; the clamp keeps sqrt from returning NaN.
        double area = Math.sqrt(Math.max(0, s * (s - pa) * (s - pb) * (s - ab)));
        return 2 * area / ab;
    }

    /**
     * 一维卡尔曼滤波，经度、纬度各用一个
     */
    private static class KalmanFilter {
        private static final double Q = 1e-6;//过程噪声
        private static final double R = 4e-6;//测量噪声
        private double mEstimate;
        private double mError = 1;

        KalmanFilter(double initial) {
            mEstimate = initial;
        }

        /**
         * Predict-then-update: grow the error by Q, weight the measurement by gain =
         * error/(error+R), then shrink the error by (1-gain). With these Q and R the predicted
         * error settles near 2.56e-6, which gives a gain of about 0.39.
         */
        double filter(double measurement) {
            mError += Q;
            double gain = mError / (mError + R);
            mEstimate += gain * (measurement - mEstimate);
            mError *= (1 - gain);
            return mEstimate;
        }
    }
}
