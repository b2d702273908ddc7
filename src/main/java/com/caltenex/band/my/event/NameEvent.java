/*
 * Carries a single public String name set at construction.
 */
package com.caltenex.band.my.event;

public class NameEvent {

    public String name;

    public NameEvent(String name) {
        this.name = name;
    }

}
