package com.caltenex.band.my.event;

public class BytesEventZ {

    public byte[] data;

    public BytesEventZ(byte[] data) {
        this.data = data;
    }

}
