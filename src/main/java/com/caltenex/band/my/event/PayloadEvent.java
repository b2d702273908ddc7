/*
 * Wraps one public byte array given at construction.
 */
package com.caltenex.band.my.event;

public class PayloadEvent {

    public byte[] data;

    public PayloadEvent(byte[] data) {
        this.data = data;
    }

}
