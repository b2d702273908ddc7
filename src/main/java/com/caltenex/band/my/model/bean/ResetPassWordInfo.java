/*
 * Holds a reset-password answer: a result code and the server's message text.
 */
package com.caltenex.band.my.model.bean;

/**
 * Answer of user/forgot/password.
 */
public class ResetPassWordInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
