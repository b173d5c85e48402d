// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A point shown on the map with its picture; its info window shows the adapter's view. */
public class Marker {
    private final AMap mMap;
    final MarkerOptions options;
    private Object mObject;
    private boolean mInfoWindowShown;
    /** Fixed on the screen (setPositionByPixels) instead of at a point of the map, or null. */
    private android.graphics.Point mPixels;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        mPixels = null;
        mMap.changed();
    }

    public void setPositionByPixels(int x, int y) {
        mPixels = new android.graphics.Point(x, y);
        mMap.changed();
    }

    public android.graphics.Point getPixels() {
        return mPixels;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
        mMap.changed();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mMap.changed();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mMap.remove(this);
    }
}
