package com.caltenex.band.my.event;

public class BytesEventO {

    public byte[] data;

    public BytesEventO(byte[] data) {
        this.data = data;
    }

}
