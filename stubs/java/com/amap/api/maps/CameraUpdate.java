// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of where the map looks, worked out against the map it is applied to. */
public class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map, CameraPosition now);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
