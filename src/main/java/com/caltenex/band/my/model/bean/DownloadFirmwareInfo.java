package com.caltenex.band.my.model.bean;

/**
 * Result of a firmware download (only named in FirmwareVersionModel).
 */
public class DownloadFirmwareInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
