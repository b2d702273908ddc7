// Stand-in for AMap's map controller (com.amap.api.maps); the served AMap map jar needs
// Android-only native libraries. Own code written from the app's callers: it keeps the camera
// (centre and zoom on a Web Mercator plane), the markers, polylines and the location layer, which
// it feeds from the LocationSource it activates; its MapView draws them plainly.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera holds only a centre and a zoom, with no bearing or tilt as AMap's camera has, and
 * nothing here moves it from touch; only moveCamera, animateCamera, a saved state restored by
 * MapView.onCreate and the first location fix change it.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    /** Centres the camera on the first fix, then leaves it. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();

    final List<Polyline> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng cameraTarget = new LatLng(39.9087, 116.3975);
    float cameraZoom = 10f;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mSourceActive;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private boolean mLocated;
    private int mMapType = MAP_TYPE_NORMAL;
    private OnMapLoadedListener mOnMapLoadedListener;

    private final LocationSource.OnLocationChangedListener mLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null || !mSourceActive) {
                        return;
                    }
                    myLocation = location;
                    if (mMyLocationType == LOCATION_TYPE_LOCATE && !mLocated) {
                        mLocated = true;
                        cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                    mView.invalidate();
                }
            };

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * The type is stored but nothing reads it, so the plain view looks the same for every value,
     * unlike AMap, where the map type switches the drawn map layer, for example to satellite.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mView.invalidate();
    }

    /**
     * Only LOCATION_TYPE_LOCATE acts here, by centring the camera on the first fix; any other
     * value leaves the camera where it is, unlike AMap, whose follow and rotate types keep the
     * camera on each new fix.
     */
    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (mSourceActive) {
            deactivateSource();
        }
        mLocationSource = source;
        updateSource();
    }

    /**
     * Enabling activates the location source; disabling deactivates it and removes the point.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        updateSource();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    /**
     * Returns nothing, unlike AMap, which hands back a Marker for later changes or removal; a
     * marker added here stays on the map for the map's lifetime.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        mView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            if (update.target != null) {
                cameraTarget = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                cameraZoom = clampZoom(update.zoom);
            }
        }
        mView.invalidate();
    }

    /**
     * The plain map has no animation: the camera moves at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Called once the map view has a size; at once (posted) if it already has one.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
        if (listener != null && mView.isLoaded()) {
            postLoaded();
        }
    }

    /**
     * Hands the listener (posted) a bitmap of the map view as drawn now.
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
            }
        });
    }

    void onLoaded() {
        if (mOnMapLoadedListener != null) {
            postLoaded();
        }
    }

    void onDestroy() {
        if (mSourceActive) {
            deactivateSource();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private void postLoaded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    private void updateSource() {
        boolean wanted = mMyLocationEnabled && mLocationSource != null;
        if (wanted && !mSourceActive) {
            mSourceActive = true;
            mLocationSource.activate(mLocationListener);
        } else if (!wanted && mSourceActive) {
            deactivateSource();
        }
    }

    private void deactivateSource() {
        mSourceActive = false;
        myLocation = null;
        mLocationSource.deactivate();
        mView.invalidate();
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double west = lngToX(bounds.southwest.longitude);
        double east = lngToX(bounds.northeast.longitude);
        double north = latToY(bounds.northeast.latitude);
        double south = latToY(bounds.southwest.latitude);
        cameraTarget = new LatLng(yToLat((north + south) / 2), xToLng((west + east) / 2));
        int width = mView.getWidth() - 2 * padding;
        int height = mView.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        double tile = mView.tileSize();
        double scale = Math.min(width / Math.max((east - west) * tile, 1e-12),
                height / Math.max((south - north) * tile, 1e-12));
        cameraZoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Longitude to the Mercator x of the whole world, 0..1 west to east. */
    static double lngToX(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude to the Mercator y of the whole world, 0..1 north to south. */
    static double latToY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double xToLng(double x) {
        return x * 360 - 180;
    }

    static double yToLat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
