// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here). Nearby and keyword searches among the
// stand-in's known places (standin.Places): those whose name or address holds the keyword (all,
// for no keyword), within the bound's radius when one is set (nearest first), the query's city
// first (or only); one page of them. There are no categories, so the query's type does not narrow it.
// Answered on the main thread, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;
        boolean cityLimit;
        boolean distanceSort = true;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        /** Only places in the city; otherwise the city's places come first. */
        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }

        /** In a bound, nearest first; otherwise in the order the places are known. */
        public void setDistanceSort(boolean sort) {
            distanceSort = sort;
        }
    }

    /** A circle: its centre and radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                // Always CODE_AMAP_SUCCESS in this stub, even when no place matches; AMap passes
                // an error code when the search itself fails.
                mListener.onPoiSearched(new PoiResult(search(), mBound), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private List<PoiItem> search() {
        List<Places.Place> found = new ArrayList<>(Places.all());
        if (mBound != null) {
            List<Places.Place> around = Places.around(mBound.center.getLatitude(), mBound.center.getLongitude(), mBound.radius);
            if (mQuery.distanceSort) {
                found = around;
            } else {
                found.retainAll(around);
            }
        }
        if (!mQuery.keyword.isEmpty()) {
            found.retainAll(Places.matching(mQuery.keyword, true));
        }
        if (!mQuery.city.isEmpty()) {
            List<Places.Place> others = new ArrayList<>();
            for (Places.Place p : found) {
                if (!p.city.startsWith(mQuery.city) && !mQuery.city.startsWith(p.city)) {
                    others.add(p);
                }
            }
            found.removeAll(others);
            if (!mQuery.cityLimit) {
                found.addAll(others);
            }
        }
        List<PoiItem> page = new ArrayList<>();
        for (int i = mQuery.pageNum * mQuery.pageSize; i < found.size() && page.size() < mQuery.pageSize; i++) {
            page.add(new PoiItem(found.get(i)));
        }
        return page;
    }
}
