/*
 * Maps device scan names to band models and reports which model the bound band is. Scan names and
 * display names are read from string resources once, in the static block, through the application
 * context, so that context must exist before this class is first used. The bound band's scan name
 * is saved in and read from AppPreferences. XY bands are further split into XY and XY+ by a code
 * in the stored firmware version.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

/**
 * This class is the tools of device model.
 */
public class DeviceModelUtils {
    /**
     * Firmware codes in the switch below mark an XY band as XY+; NC1 is not among its cases, so it
     * leaves the model as XY_BAND.
     */
    public static final String ncModelCode="NC1";
    public static final String ndModelCode="ND1";
    public static final String neModelCode="NE1";
    public static final String nfModelCode="NF1";
    public static final String ngModelCode="NG1";

    public enum DeviceModel {
        MY_BAND, XY_BAND, XYP_BAND, TT_BAND, TT_RATE_BAND
    }

    /**
     * The Model fields hold the scan names that names are matched against; the Name fields are
     * public display strings.
     */
    private static final String myBandModel;
    public static final String myBandName;
    private static final String xyBandModel;
    public static final String xyBandName;
    private static final String ttBandModel;
    public static final String ttBandName;
    private static final String ttRateBandModel;
    public static final String ttRateBandName;

    static {
        Context context = CrpApplication.getContext();
        myBandModel = context.getString(R.string.my_band2);
        myBandName = context.getString(R.string.my_band2_name);
        xyBandModel = context.getString(R.string.xy_band);
        xyBandName = context.getString(R.string.xy_band_name);
        ttBandModel = context.getString(R.string.tt_band);
        ttBandName = context.getString(R.string.tt_band_name);
        ttRateBandModel = context.getResources().getString(R.string.tt_rate_band);
        ttRateBandName = context.getResources().getString(R.string.tt_rate_band_name);
    }

    public static boolean checkScanDevice(String name) {
        boolean isScanDevice = false;

        if (!TextUtils.isEmpty(name)) {
            // Outside Chinese-language mode only the XY scan name is accepted; in Chinese mode any
            // of the four model scan names is. Null or empty names are never accepted.
            if (!LanguageUtils.isZH()) {
                // 英文版本
                if (TextUtils.equals(name, xyBandModel)) {
                    isScanDevice = true;
                }
            } else {
                // 中文版本
                if (TextUtils.equals(name, myBandModel) || TextUtils.equals(name, xyBandModel)
                        || TextUtils.equals(name, ttBandModel) || TextUtils.equals(name, ttRateBandModel)) {
                    isScanDevice = true;
                }
            }
        }

        return isScanDevice;
    }

    /**
     * XY+
     */
    public static boolean isXypBand() {
        DeviceModel deviceModel = getBoundDeviceModel();
        // True only when the bound band resolves to XY and its firmware code is one of the four
        // XY+ codes.
        return deviceModel != null && deviceModel == DeviceModel.XY_BAND && getXyModelForFirmwareVersion() == DeviceModel.XYP_BAND;
    }

    public static boolean isTTBand() {
        DeviceModel deviceModel = getBoundDeviceModel();

        // Both TT models count, so the rate variant also passes this check.
        return deviceModel != null
                && (deviceModel == DeviceModel.TT_BAND || deviceModel == DeviceModel.TT_RATE_BAND);
    }

    public static boolean isTTRateBand() {
        DeviceModel deviceModel = getBoundDeviceModel();

        return deviceModel != null && deviceModel == DeviceModel.TT_RATE_BAND;
    }

    public static DeviceModel getBoundDeviceModel() {
        String boundDeviceScanName = AppPreferences.getBoundDeviceScanName();
        // Returns null only when no scan name is saved; any saved name resolves to some model.
        if (TextUtils.isEmpty(boundDeviceScanName)) {
            return null;
        }
        return getDeviceModelForScanName(boundDeviceScanName);
    }

    @NonNull
    public static DeviceModel getDeviceModelForScanName(String boundDeviceScanName) {
        if (TextUtils.equals(boundDeviceScanName, myBandModel)) {
            return DeviceModel.MY_BAND;
        } else if (TextUtils.equals(boundDeviceScanName, xyBandModel)) {
            return DeviceModel.XY_BAND;
        } else if (TextUtils.equals(boundDeviceScanName, ttBandModel)) {
            return DeviceModel.TT_BAND;
        } else if (TextUtils.equals(boundDeviceScanName, ttRateBandModel)) {
            return DeviceModel.TT_RATE_BAND;
        } else {
            return DeviceModel.MY_BAND;
        }
    }

    public static void saveBoundDeviceScanName(String scanName) {
        AppPreferences.setBoundDeviceScanName(scanName);
    }

    /**
     * 根据XY的固件版本，获取XY手环的型号。
     */
    public static DeviceModel getXyModelForFirmwareVersion() {
        DeviceModel deviceModel = DeviceModel.XY_BAND;

        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();

        if (!TextUtils.isEmpty(firmwareVersion)) {
            // The code is the second dash-separated part: "A-NF1-B" splits into "A", "NF1" and "B"
            // and yields XYP_BAND. With no stored version, the model stays XY_BAND.
            String[] versionCodes = firmwareVersion.split("-");
            String versionCode = versionCodes[1];
            switch (versionCode) {
                case nfModelCode:
                case ngModelCode:
                case ndModelCode:
                case neModelCode:
                    deviceModel = DeviceModel.XYP_BAND;
                    break;
                default:
                    break;
            }
        }

        return deviceModel;
    }
}
