/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class BytesPayloadEvent {

    public byte[] data;

    public BytesPayloadEvent(byte[] data) {
        this.data = data;
    }
}
