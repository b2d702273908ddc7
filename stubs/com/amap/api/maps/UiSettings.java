// Stand-in for AMap's UiSettings (com.amap.api.maps); the served AMap map jar needs Android-only
// native libraries. Own code: the plain map draws no controls, so the switches are only kept.
package com.amap.api.maps;

public final class UiSettings {

    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;
    private boolean mScaleControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }
}
