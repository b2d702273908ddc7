// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model); the served AMap map jar needs
// Android-only native libraries. Own code: how the map draws the user's location point and the
// accuracy circle around it.
package com.amap.api.maps.model;

import android.graphics.Color;

public final class MyLocationStyle {

    private BitmapDescriptor mIcon;
    private int mStrokeColor = Color.argb(100, 0, 0, 180);
    private int mRadiusFillColor = Color.argb(100, 0, 0, 180);

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mIcon;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getRadiusFillColor() {
        return mRadiusFillColor;
    }
}
