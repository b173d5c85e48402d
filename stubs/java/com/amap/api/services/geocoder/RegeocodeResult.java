// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch, GeocodeSearch, PoiSearch.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
