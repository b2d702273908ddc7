/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class DataEvent {

    public byte[] data;

    public DataEvent(byte[] data) {
        this.data = data;
    }

}
