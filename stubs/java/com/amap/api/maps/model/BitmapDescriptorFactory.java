// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {

    /** The view itself is kept: the map shows it (with its texts) where the marker is. */
    public static BitmapDescriptor fromView(View view) {
        // AMap draws the view into a bitmap, so later changes to it don't show.
        return new BitmapDescriptor(view, null, 0);
    }

    public static BitmapDescriptor fromResource(int id) {
        return new BitmapDescriptor(null, null, id);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(null, bitmap, 0);
    }
}
