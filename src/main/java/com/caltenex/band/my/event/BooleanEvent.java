/*
 * Carries a single public boolean, enabled, set at construction.
 */
package com.caltenex.band.my.event;

public class BooleanEvent {

    public boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
