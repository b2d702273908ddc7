/*
 * Callbacks for checking, offering and downloading new firmware, which report the version string
 * on a successful download, plus a fixed pid string.
 */
package com.caltenex.band.my.ui.view;

import com.caltenex.band.my.model.bean.FirmwareVersionInfo;

/**
 * 固件升级界面
 *
 */
public interface FirmwareUpgradeView {

    String pid = "3116";

    /**
     * 当前已是最新版本
     */
    void currentLatestVersion();

    void newFirmwareVersionInfo(FirmwareVersionInfo firmwareVersionInfo);

    void onDownloadSuccess(String firmwareVersion);

    void onDownloadFailure();

}
