package com.caltenex.band.my.event;

public class TypedDataEvent {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public int type;
    public byte[] data;

    public TypedDataEvent(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
