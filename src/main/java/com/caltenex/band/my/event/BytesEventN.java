package com.caltenex.band.my.event;

public class BytesEventN {

    public byte[] data;

    public BytesEventN(byte[] data) {
        this.data = data;
    }

}
