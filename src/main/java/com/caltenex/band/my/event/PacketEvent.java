/*
 * Holds a byte array and an int priority; commandId starts at 8193 unless reassigned.
 */
package com.caltenex.band.my.event;

public class PacketEvent {

    public byte[] data;
    public int priority;

    public int commandId = 8193;

    public PacketEvent(byte[] data, int priority) {
        this.data = data;
        this.priority = priority;
    }

}
