package com.caltenex.band.my.model.bean;

/**
 * Answer of the three get-sms requests: code 0 when the server sent the code.
 */
public class SmsCodeInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
