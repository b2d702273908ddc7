/*
 * Holds a profile-update answer: a result code and the server's message text.
 */
package com.caltenex.band.my.model.bean;

/**
 * Answer of user/update/profile.
 */
public class UpdateUserInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
