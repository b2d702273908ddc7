/*
 * Carries a single public String text set at construction.
 */
package com.caltenex.band.my.event;

public class StringEvent {

    public String text;

    public StringEvent(String text) {
        this.text = text;
    }
}
