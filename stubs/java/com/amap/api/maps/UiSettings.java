// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps;

/** The map's own buttons; the stand-in draws none. */
public class UiSettings {
    /**
     * Ignored here; AMap shows or hides its zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
