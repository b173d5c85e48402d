// Stand-in for AMap search (com.amap.api.services; the served com.amap.api:search 7.9.0 asks
// AMap's online service, which cannot be reached here): see RouteSearch.
package com.amap.api.services.route;

/** The app plans no bus or walking routes; its listeners only name this result. */
public class WalkRouteResult {
}
