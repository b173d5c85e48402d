// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps;

import android.location.Location;

/** Where the map's position layer gets the device's position from, when the app gives one. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
