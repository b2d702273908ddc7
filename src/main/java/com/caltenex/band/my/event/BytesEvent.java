/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class BytesEvent {

    public byte[] data;

    public BytesEvent(byte[] data) {
        this.data = data;
    }
}
