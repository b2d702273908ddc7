package com.caltenex.band.my.event;

public class PacketEvent {

    public byte[] data;
    public int length;

    public int commandId = 8193;

    public PacketEvent(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

}
