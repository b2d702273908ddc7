/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class SegmentEvent {

    public byte[] data;

    public SegmentEvent(byte[] data) {
        this.data = data;
    }

}
