/*
 * Holds a byte array by reference; the constructor does not copy it.
 */
package com.caltenex.band.my.event;

public class DeviceInfoSyncEvent {

    public byte[] data;

    public DeviceInfoSyncEvent(byte[] data) {
        this.data = data;
    }

}
