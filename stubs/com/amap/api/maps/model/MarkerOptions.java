// Stand-in for AMap's MarkerOptions (com.amap.api.maps.model); the served AMap map jar needs
// Android-only native libraries. Own code: where a marker stands and what it shows.
package com.amap.api.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mFlat;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * A flat marker is centred on its point; an upright one stands on it.
     */
    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isFlat() {
        return mFlat;
    }
}
