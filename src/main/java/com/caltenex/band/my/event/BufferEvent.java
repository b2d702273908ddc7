/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class BufferEvent {

    public byte[] data;

    public BufferEvent(byte[] data) {
        this.data = data;
    }

}
