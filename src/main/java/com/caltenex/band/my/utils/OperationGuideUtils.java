/*
 * Builds the operation-guide address by appending the stored device firmware version directly
 * after the query mark of OPERATION_GUIDE_URL, or returns the base address alone when no version
 * is stored.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

/**
 * @Description: 获取操作指南 url
 */

public class OperationGuideUtils {
    private static final String OPERATION_GUIDE_URL = "http://tutor.example/?";

    public static String getOperationGuideUrl() {
        String deviceFirmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        String guideUrl = OPERATION_GUIDE_URL;
        if (TextUtils.isEmpty(deviceFirmwareVersion)) {
            guideUrl = OPERATION_GUIDE_URL;
        } else {
            guideUrl = OPERATION_GUIDE_URL + deviceFirmwareVersion;
        }
        return guideUrl;
    }
}
