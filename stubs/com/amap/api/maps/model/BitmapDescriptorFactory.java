// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model); the served AMap map jar
// needs Android-only native libraries. Own code: descriptors from drawable resources.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
