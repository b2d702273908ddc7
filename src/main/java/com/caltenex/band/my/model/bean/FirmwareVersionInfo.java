package com.caltenex.band.my.model.bean;

/**
 * Answer of iot/upgrade: the newest firmware (code 0), or code 300012 when the band has it already.
 * Carried to the upgrade screens in an Intent. The same fields as the app's version answer.
 */
public class FirmwareVersionInfo extends AppInfo {

    public void setVersion(String version) {
        this.version = version;
    }
}
