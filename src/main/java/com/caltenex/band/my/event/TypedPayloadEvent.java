/*
 * Tags a byte array with an int type; TYPE_COMMAND_PACKET is 1 and TYPE_CHARACTERISTIC_READ is 2.
 */
package com.caltenex.band.my.event;

public class TypedPayloadEvent {

    public static final int TYPE_COMMAND_PACKET = 1;
    public static final int TYPE_CHARACTERISTIC_READ = 2;

    public int type;
    public byte[] data;

    public TypedPayloadEvent(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
