/*
 * Bundles an int channel, a byte payload and a separate int length, all set at construction.
 */
package com.caltenex.band.my.event;

public class FrameEvent {

    public int channel;
    public byte[] payload;
    public int length;

    public FrameEvent(int channel, byte[] payload, int length) {
        this.channel = channel;
        this.payload = payload;
        this.length = length;
    }
}
