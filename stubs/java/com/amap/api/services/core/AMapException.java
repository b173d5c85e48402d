// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch, GeocodeSearch, PoiSearch.
package com.amap.api.services.core;

/** The searches' result codes. */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
