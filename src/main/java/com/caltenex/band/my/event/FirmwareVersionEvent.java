/*
 * Wraps a byte array; the reference given is kept and stays public.
 */
package com.caltenex.band.my.event;

public class FirmwareVersionEvent {

    public byte[] data;

    public FirmwareVersionEvent(byte[] data) {
        this.data = data;
    }

}
