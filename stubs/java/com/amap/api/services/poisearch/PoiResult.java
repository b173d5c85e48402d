// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch, GeocodeSearch, PoiSearch.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiResult {
    private final List<PoiItem> mPois;
    private final PoiSearch.SearchBound mBound;

    PoiResult(List<PoiItem> pois, PoiSearch.SearchBound bound) {
        mPois = pois;
        mBound = bound;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }

    /** The area searched, or null for a search by city. */
    public PoiSearch.SearchBound getBound() {
        return mBound;
    }
}
