/*
 * Carries a single public int value set at construction.
 */
package com.caltenex.band.my.event;

public class ValueEvent {

    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }

}
