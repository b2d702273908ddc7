/*
 * Holds a private byte array; the getter returns the same array reference.
 */
package com.caltenex.band.my.event;

public class SecureDataEvent {
    private byte[] data;

    public SecureDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
