package com.caltenex.band.my.model.bean;

/**
 * Answer of user/login/index: the session token on code 0, else the reason in message.
 */
public class LoginInfo {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
