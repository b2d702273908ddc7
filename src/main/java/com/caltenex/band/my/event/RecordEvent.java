/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class RecordEvent {

    public byte[] data;

    public RecordEvent(byte[] data) {
        this.data = data;
    }

}
