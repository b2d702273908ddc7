package com.caltenex.band.my.model.bean;

/**
 * Answer of user/networks/connect (binding a phone or a third-party account).
 */
public class BindAuthAccountInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
