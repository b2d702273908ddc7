package com.caltenex.band.my.event;

public class BytesEventM {

    public byte[] data;

    public BytesEventM(byte[] data) {
        this.data = data;
    }

}
