/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class BinaryEvent {

    public byte[] data;

    public BinaryEvent(byte[] data) {
        this.data = data;
    }

}
