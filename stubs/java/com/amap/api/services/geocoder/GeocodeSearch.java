// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here). Reverse geocoding: the address of the
// stand-in's known place (standin.Places) nearest to the point, with the places within the
// query's radius as its POIs; answered on the main thread, as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class GeocodeSearch {
    /** AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            Places.Place nearest = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
            List<PoiItem> pois = new ArrayList<>();
            for (Places.Place place : Places.around(query.point.getLatitude(), query.point.getLongitude(), query.radius)) {
                pois.add(new PoiItem(place));
            }
            // Always CODE_AMAP_SUCCESS here; AMap passes another code when the search fails, for
            // instance with no network.
            mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(nearest, pois)), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
