/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class ByteArrayEvent {

    public byte[] data;

    public ByteArrayEvent(byte[] data) {
        this.data = data;
    }

}
