// Stand-in for AMap's Polyline (com.amap.api.maps.model); the served AMap map jar needs
// Android-only native libraries. Own code: a line the map holds, made from its options.
package com.amap.api.maps.model;

public final class Polyline {

    private final PolylineOptions mOptions;

    public Polyline(PolylineOptions options) {
        mOptions = options;
    }

    public PolylineOptions getOptions() {
        return mOptions;
    }
}
