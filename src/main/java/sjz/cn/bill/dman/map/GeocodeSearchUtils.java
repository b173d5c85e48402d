/*
 * Reverse-geocodes a point with AMap's GeocodeSearch and hands the resulting address to a
 * callback. searchPoint stores the callback in a shared field and starts an asynchronous query.
 * onRegeocodeSearched reports success or failure to that field. It then calls onComplete when the
 * callback is a SearchSubCallback. Because one field holds the callback, calling searchPoint again
 * before a result arrives sends both results to the newer callback.
 */
package sjz.cn.bill.dman.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GeocodeSearchUtils implements GeocodeSearch.OnGeocodeSearchListener {

    Context mContext;
    GeocodeSearch geocodeSearch ;


    public GeocodeSearchUtils(Context context) {
        mContext = context;
        geocodeSearch=new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }


    public void searchPoint(LatLonPoint point, SearchCallBack callback) {
        this.mCallback = callback;
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 20f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is treated as success. Every other code goes to onFailed.
        if (i == 1000) {
            mCallback.onSuccess(regeocodeResult.getRegeocodeAddress());
            if (mCallback instanceof SearchSubCallback) {
                ((SearchSubCallback) mCallback).onComplete();
            }

        } else {
            // Failures carry an empty message. onComplete follows in both branches, so a
            // SearchSubCallback gets it once per result, after onSuccess or onFailed.
            mCallback.onFailed("");
            if (mCallback instanceof SearchSubCallback) {
                ((SearchSubCallback) mCallback).onComplete();
            }

        }
    }
    SearchCallBack mCallback;

    public interface SearchCallBack {

        void onSuccess(RegeocodeAddress address);

        void onFailed(String error);
    }

    /**
     * Adds onComplete, which is called after either outcome has been reported.
     */
    public interface SearchSubCallback extends SearchCallBack {
        void onComplete();
    }

}
