/*
 * Carries one int count in a public field that any holder can change.
 */
package com.caltenex.band.my.event;

public class DataObtainedEvent {

    public int count;

    public DataObtainedEvent(int count) {
        this.count = count;
    }

}
