/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class BlockEvent {

    public byte[] data;

    public BlockEvent(byte[] data) {
        this.data = data;
    }

}
