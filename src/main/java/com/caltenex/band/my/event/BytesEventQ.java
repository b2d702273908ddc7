package com.caltenex.band.my.event;

public class BytesEventQ {

    public byte[] data;

    public BytesEventQ(byte[] data) {
        this.data = data;
    }

}
