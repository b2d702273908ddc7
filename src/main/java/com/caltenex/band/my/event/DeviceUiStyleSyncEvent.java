/*
 * Wraps a byte array, kept by reference since the constructor does not copy it.
 */
package com.caltenex.band.my.event;

public class DeviceUiStyleSyncEvent {

    public byte[] data;

    public DeviceUiStyleSyncEvent(byte[] data) {
        this.data = data;
    }

}
