package com.caltenex.band.my.model.bean;

/**
 * Answer of health/today/pm25 (the PM2.5 of a city); only its code is read.
 */
public class AqiInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
