// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch, GeocodeSearch, PoiSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import standin.Places;

/** The address of the known place nearest to the point, and the places within the query's radius. */
public class RegeocodeAddress {
    private final Places.Place mNearest;
    private final List<PoiItem> mPois;

    RegeocodeAddress(Places.Place nearest, List<PoiItem> pois) {
        mNearest = nearest;
        mPois = pois;
    }

    public String getFormatAddress() {
        return mNearest.address();
    }

    public String getProvince() {
        return mNearest.province;
    }

    public String getCity() {
        return mNearest.city;
    }

    public String getDistrict() {
        return mNearest.district;
    }

    public String getBuilding() {
        return mNearest.name;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
