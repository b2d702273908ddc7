/*
 * Declares RxJava calls that look up firmware version info from OS type plus hardware and software
 * version strings, and that download firmware from a URL.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.DownloadFirmwareInfo;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;

import rx.Observable;

public interface FirmwareVersionModel {
    Observable<FirmwareVersionInfo> getFirmwareVersion(String osType, String hardVersion,
                                                       String softVersion);

    Observable<DownloadFirmwareInfo> downloadFirmware(String url);
}
