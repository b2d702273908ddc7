/*
 * Holds one public byte array, stored as passed without a copy.
 */
package com.caltenex.band.my.event;

public class DynamicRateSyncEvent {

    public byte[] data;

    public DynamicRateSyncEvent(byte[] data) {
        this.data = data;
    }

}
