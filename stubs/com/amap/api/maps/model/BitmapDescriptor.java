// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model); the served AMap map jar needs
// Android-only native libraries. Own code: names the drawable resource a marker or the location
// point is drawn with.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
