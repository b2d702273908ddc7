// Stand-in for AMap's CameraUpdate (com.amap.api.maps); the served AMap map jar needs Android-only
// native libraries. Own code: a change of the camera: a new centre, a new zoom, or a box to fit.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    /** New centre, or null to keep it. */
    final LatLng target;
    /** New zoom, or NaN to keep it. */
    final float zoom;
    /** Box to fit into the view less padding, or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
