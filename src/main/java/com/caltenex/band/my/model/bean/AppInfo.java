package com.caltenex.band.my.model.bean;

import java.io.Serializable;

/**
 * Answer of app/upgrade: the latest app version with its log, download url and MD5.
 * Carried to UpgradeChooceActivity in an Intent.
 */
public class AppInfo implements Serializable {

    private int code;
    protected String version;
    private String log;
    private String url;
    private String md5;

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
