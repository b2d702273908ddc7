/*
 * Holds a private byte array; the getter returns the same array reference.
 */
package com.caltenex.band.my.event;

public class RawDataEvent {
    private byte[] data;

    public RawDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
