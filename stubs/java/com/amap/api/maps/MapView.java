// Stand-in for the AMap 3D map (com.amap.api.maps; see AMap): the map's view. It draws no map; it
// shows the markers' pictures and the open info window where they are on the map, and hands taps
// on them to the map's listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private boolean mSyncPending;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub, whose map exists as soon as the view is built; the AMap SDK's MapView
     * needs onCreate called before its map can be used.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    /**
     * In this stub this only turns off the position layer; AMap's onDestroy releases the whole
     * map.
     */
    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    /** What is on the map changed: its children are made again (once, after the app's step). */
    void changed() {
        if (!mSyncPending) {
            mSyncPending = true;
            post(this::sync);
        }
        requestLayout();
    }

    /** One child a marker (its picture) and one for the open info window, each tagged with its marker. */
    private void sync() {
        mSyncPending = false;
        removeAllViews();
        for (final Marker marker : mMap.markers) {
            View picture = marker.getIcon() == null ? null : marker.getIcon().getView();
            if (picture != null && picture.getParent() == this) {
                // one picture that several markers share (AMap draws the view once, into a bitmap):
                // each further marker shows a plain copy of it, with its id
                ImageView copy = new ImageView(getContext());
                copy.setId(picture.getId());
                copy.setMinimumWidth(picture.getMeasuredWidth());
                copy.setMinimumHeight(picture.getMeasuredHeight());
                picture = copy;
            }
            if (picture == null) {
                ImageView image = new ImageView(getContext());
                if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                    image.setImageBitmap(marker.getIcon().getBitmap());
                } else if (marker.getIcon() != null && marker.getIcon().getResource() != 0) {
                    image.setImageResource(marker.getIcon().getResource());
                }
                picture = image;
            }
            if (picture.getParent() instanceof ViewGroup) {
                ((ViewGroup) picture.getParent()).removeView(picture);
            }
            picture.setTag(MARKER, marker);
            picture.setOnClickListener(v -> {
                if (mMap.markerClickListener == null || !mMap.markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            });
            addView(picture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        for (final Marker marker : mMap.markers) {
            if (!marker.isInfoWindowShown() || mMap.infoWindowAdapter == null) {
                continue;
            }
            View window = mMap.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mMap.infoWindowAdapter.getInfoContents(marker);
            }
            if (window == null) {
                continue;
            }
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            window.setTag(WINDOW, marker);
            window.setOnClickListener(v -> {
                if (mMap.infoWindowClickListener != null) {
                    mMap.infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static final int MARKER = 0x7f5a0001;
    private static final int WINDOW = 0x7f5a0002;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = mMap.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = (Marker) child.getTag(MARKER);
            boolean window = marker == null;
            if (window) {
                marker = (Marker) child.getTag(WINDOW);
            }
            if (marker == null || marker.getPosition() == null && marker.getPixels() == null) {
                continue;
            }
            Point at = marker.getPixels() != null ? marker.getPixels() : projection.toScreenLocation(marker.getPosition());
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = Math.round(at.x - (window ? 0.5f : marker.getAnchorU()) * w);
            int y = Math.round(at.y - (window ? 1f : marker.getAnchorV()) * h);
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Every finger-up here reaches the map-click listener and nothing pans or zooms, whereas
        // AMap's view moves the map under drag and pinch gestures.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP && mMap.mapClickListener != null) {
            mMap.mapClickListener.onMapClick(mMap.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
