// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch, GeocodeSearch, PoiSearch.
package com.amap.api.services.core;

import standin.Places;

/** One place found: its name (title), its street and number (snippet), province, city and district. */
public class PoiItem {
    private final Places.Place mPlace;

    /**
     * AMap builds a PoiItem from an id, a point, a title and a snippet instead.
     */
    public PoiItem(Places.Place place) {
        mPlace = place;
    }

    public String getTitle() {
        return mPlace.name;
    }

    public String getSnippet() {
        return mPlace.street + mPlace.number;
    }

    public String getProvinceName() {
        return mPlace.province;
    }

    public String getCityName() {
        return mPlace.city;
    }

    public String getAdName() {
        return mPlace.district;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(mPlace.lat, mPlace.lng);
    }
}
