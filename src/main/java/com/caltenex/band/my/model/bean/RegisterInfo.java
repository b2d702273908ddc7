package com.caltenex.band.my.model.bean;

/**
 * Answer of user/register/index: the new account's token on code 0.
 */
public class RegisterInfo {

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
