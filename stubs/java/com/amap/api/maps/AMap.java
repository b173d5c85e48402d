// Stand-in for the AMap 3D map (com.amap.api.maps). The served com.amap.api:3dmap 8.0.0 loads here
// but draws nothing without its native renderer, and its own position layer asks AMap's network
// location service, which cannot be reached, so a screen never learns where the device is. This
// map keeps what the app puts on it and where it looks; its view (MapView) shows each marker's
// picture (a marker made from a view shows that view, texts included) and the open info window at
// their places, and a tap on them reaches the app's listeners. Its position layer reports the
// device's position from the location client's stand-in (AMapLocationClient), or from the app's
// LocationSource when it sets one.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(Places.DEFAULT_LATITUDE, Places.DEFAULT_LONGITUDE), 10, 0, 0);
    private Point mCentre;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener mCameraChangeListener;
    private boolean mCameraReportPosted;
    OnMapLoadedListener mapLoadedListener;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private LocationSource mLocationSource;
    private AMapLocationClient mLocationClient;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * The camera is where it ends at once; that it moved and stopped is reported as the real map's
     * render loop does, afterwards on the main thread, once for the moves made until then, to the
     * listener set by then.
     */
    public void moveCamera(CameraUpdate update) {
        mCamera = update.change.apply(this, mCamera);
        if (!mCameraReportPosted) {
            mCameraReportPosted = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                mCameraReportPosted = false;
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(mCamera);
                    mCameraChangeListener.onCameraChangeFinish(mCamera);
                }
            });
        }
        changed();
    }

    /** There is no animation: the camera is where it ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The pixel of the map view that the camera's target is at (its centre unless set). */
    public void setPointToCenter(int x, int y) {
        mCentre = new Point(x, y);
        changed();
    }

    Point centrePixel() {
        return mCentre != null ? mCentre : new Point(width() / 2, height() / 2);
    }

    int width() {
        return mView.getWidth();
    }

    int height() {
        return mView.getHeight();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        com.amap.api.maps.model.LatLngBounds.Builder bounds = new com.amap.api.maps.model.LatLngBounds.Builder();
        for (MarkerOptions o : options) {
            Marker marker = addMarker(o);
            added.add(marker);
            bounds.include(marker.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    /** Removes the markers and lines. */
    public void clear() {
        markers.clear();
        polylines.clear();
        changed();
    }

    /** For the model classes: a marker or line leaves the map. */
    public void remove(Object markerOrLine) {
        markers.remove(markerOrLine);
        polylines.remove(markerOrLine);
        changed();
    }

    /** For the model classes: what is on the map changed, so its view is laid out again. */
    public void changed() {
        mView.changed();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    /** Called once the map view is laid out (at once if it is). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        mView.post(() -> {
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        });
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    /** The position layer: the device's position, reported to OnMyLocationChangeListener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mLocationClient == null && mLocationSource == null) {
            mLocationClient = new AMapLocationClient(mView.getContext());
            mLocationClient.setLocationListener(this::myLocationChanged);
            mLocationClient.startLocation();
        } else if (enabled && mLocationSource != null) {
            mLocationSource.activate(this::myLocationChanged);
        } else if (!enabled) {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
        }
    }

    private void myLocationChanged(Location location) {
        if (mMyLocationChangeListener != null && location != null) {
            mMyLocationChangeListener.onMyLocationChange(location);
        }
    }
}
