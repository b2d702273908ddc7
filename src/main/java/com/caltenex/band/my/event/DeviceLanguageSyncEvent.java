/*
 * Wraps a byte array by reference in a public, reassignable field.
 */
package com.caltenex.band.my.event;

public class DeviceLanguageSyncEvent {

    public byte[] data;

    public DeviceLanguageSyncEvent(byte[] data) {
        this.data = data;
    }

}
