/*
 * Carries a single public int value set at construction.
 */
package com.caltenex.band.my.event;

public class IntEvent {

    public int value;

    public IntEvent(int value) {
        this.value = value;
    }

}
