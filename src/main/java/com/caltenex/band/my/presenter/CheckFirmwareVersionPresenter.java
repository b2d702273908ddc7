/*
 * Declares a version check that takes a device type and a MAC address, and a download that takes a
 * path and a file name.
 */
package com.caltenex.band.my.presenter;

public interface CheckFirmwareVersionPresenter {

    /**
     * 获取更新
     */
    void checkFirmwareVersion(String deviceType, String mac);

    /**
     * 下载固件
     */
    void downloadFirmware(String path, String downloadFirmwareName);
}
