/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class ChunkEvent {

    public byte[] data;

    public ChunkEvent(byte[] data) {
        this.data = data;
    }

}
