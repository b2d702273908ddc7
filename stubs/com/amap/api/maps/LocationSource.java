// Stand-in for AMap's LocationSource (com.amap.api.maps); the served AMap map jar needs
// Android-only native libraries. Own code: the map activates a source when its location layer is
// enabled, and the source feeds fixes to the listener it was given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
