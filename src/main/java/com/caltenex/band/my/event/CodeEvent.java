/*
 * Holds one int code; the constant TYPE_FIRST is 1.
 */
package com.caltenex.band.my.event;

public class CodeEvent {

    public static final int TYPE_FIRST = 1;

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
