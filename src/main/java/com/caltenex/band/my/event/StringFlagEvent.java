/*
 * Pairs a String text with a boolean flag, both public and mutable.
 */
package com.caltenex.band.my.event;

public class StringFlagEvent {

    public String text;
    public boolean flag;

    public StringFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
