/*
 * Tags a byte array with an int type; the two declared type constants are 1 and 2.
 */
package com.caltenex.band.my.event;

public class TypedDataEvent {

    public static final int TYPE_FIRST_PROTOCOL = 1;
    public static final int TYPE_SECOND_PROTOCOL = 2;

    public int type;
    public byte[] data;

    public TypedDataEvent(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
