package com.caltenex.band.my.event;

public class PayloadEventG {

    public byte[] data;

    public PayloadEventG(byte[] data) {
        this.data = data;
    }

}
