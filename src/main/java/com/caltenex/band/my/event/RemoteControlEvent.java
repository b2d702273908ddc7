/*
 * Carries one public, mutable int, set once by the constructor.
 */
package com.caltenex.band.my.event;

public class RemoteControlEvent {

    public int value;

    public RemoteControlEvent(int value) {
        this.value = value;
    }

}
