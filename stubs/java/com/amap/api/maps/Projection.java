// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** Between points of the map and pixels of the map view (Web Mercator, 256-pixel tiles). */
public class Projection {
    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    /**
     * Both conversions here ignore the camera's tilt and bearing, which AMap's own projection
     * applies to a tilted or rotated map.
     */
    public Point toScreenLocation(LatLng point) {
        float zoom = mMap.getCameraPosition().zoom;
        LatLng centre = mMap.getCameraPosition().target;
        Point c = mMap.centrePixel();
        return new Point((int) Math.round(c.x + worldX(point.longitude, zoom) - worldX(centre.longitude, zoom)),
                (int) Math.round(c.y + worldY(point.latitude, zoom) - worldY(centre.latitude, zoom)));
    }

    public LatLng fromScreenLocation(Point pixel) {
        float zoom = mMap.getCameraPosition().zoom;
        LatLng centre = mMap.getCameraPosition().target;
        Point c = mMap.centrePixel();
        double size = 256 * Math.pow(2, zoom);
        double x = worldX(centre.longitude, zoom) + pixel.x - c.x;
        double y = worldY(centre.latitude, zoom) + pixel.y - c.y;
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }
}
