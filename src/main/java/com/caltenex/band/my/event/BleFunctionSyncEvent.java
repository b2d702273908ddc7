package com.caltenex.band.my.event;

public class BleFunctionSyncEvent {

    private byte[] data;

    public BleFunctionSyncEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

}
