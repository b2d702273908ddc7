package com.caltenex.band.my.model.bean;

import java.io.Serializable;

/**
 * Answer of iot/upgrade: the newest firmware (code 0), or code 300012 when the band has it already.
 * Carried to the upgrade screens in an Intent.
 */
public class FirmwareVersionInfo implements Serializable {

    private int code;
    private String version;
    private String log;
    private String url;
    private String md5;

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getLog() {
        return log;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
