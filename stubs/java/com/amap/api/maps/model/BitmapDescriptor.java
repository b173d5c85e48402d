// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/** A marker's picture: the view it was made from, a bitmap, or a drawable resource. */
public class BitmapDescriptor {
    final View view;
    final Bitmap bitmap;
    final int resource;

    BitmapDescriptor(View view, Bitmap bitmap, int resource) {
        this.view = view;
        this.bitmap = bitmap;
        this.resource = resource;
    }

    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResource() {
        return resource;
    }
}
