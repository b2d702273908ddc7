/*
 * Carries a byte array; the constructor stores the reference, not a copy.
 */
package com.caltenex.band.my.event;

public class DailyAlarmSyncEvent {

    public byte[] data;

    public DailyAlarmSyncEvent(byte[] data) {
        this.data = data;
    }

}
