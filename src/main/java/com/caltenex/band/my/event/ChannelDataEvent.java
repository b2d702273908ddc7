/*
 * Pairs a byte array with an int channel, taken from the constructor's command argument.
 */
package com.caltenex.band.my.event;

public class ChannelDataEvent {

    public int channel;
    public byte[] data;

    public ChannelDataEvent(int command, byte[] data) {
        this.channel = command;
        this.data = data;
    }
}
