package com.caltenex.band.my.model.bean;

/**
 * The JSON object inside the caller-ID lookup's answer; numInfo reads like "a：b：c".
 */
public class HarassPhoneBean {

    private int errorCode;
    private String numInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getNumInfo() {
        return numInfo;
    }
}
