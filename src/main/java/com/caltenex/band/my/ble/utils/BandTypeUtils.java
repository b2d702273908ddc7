/*
 * Classifies the bound wristband from two stored values: the Bluetooth scan name saved at binding
 * and the firmware version string held in AppPreferences. Scan names are matched against strings
 * loaded from resources once, when the class loads, and mapped to a model number. That number
 * drives product names, images and the model checks. The firmware version is split on "-": the
 * first two characters of the second part give a model code, and the digits of the third part give
 * a version number compared against feature thresholds. Every method is static and reads
 * preferences on each call, so results follow the latest saved name and version.
 */
package com.caltenex.band.my.ble.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BandTypeUtils {

    /**
     * Scan names are compared with the name a device advertises or with the name saved for the
     * bound device; product names are only returned for display by getDeviceProductName.
     */
    private static final String xyBandScanName;
    private static final String xyBand2ScanName;
    private static final String myBand2ScanName;

    private static final String myBandInternationalScanName;
    private static final String xyBandInternationalScanName;
    private static final String xyBandEnScanName;

    private static final String xypBpBandScanName;
    private static final String pmBpBandScanName;

    private static final String myBand2ProductName;
    private static final String xyBandProductName;

    private static final String myBandInternationalProductName;
    private static final String xyBandInternationalProductName;

    private static final String xypBpBandProductName;
    private static final String pmBpBandProductName;

    private static final String ttBandScanName;
    private static final String ttBandProductName;

    private static final String ttRateBandScanName;
    private static final String ttRateBandProductName;

    /**
     * Two-letter model codes matched against the first two characters of the second dash-separated
     * part of the firmware version.
     */
    private static final String firmwareCodeNc = "NC";
    private static final String firmwareCodeNd = "ND";
    private static final String firmwareCodeNe = "NE";
    private static final String firmwareCodeMa = "MA";
    private static final String firmwareCodeNl = "NL";

    private static final String firmwareCodeNf = "NF";
    private static final String firmwareCodeNg = "NG";

    private static final String firmwareCodeNm = "NM";

    private static final String firmwareCodeNfSecond = "NF";

    static {
        // Runs once, on first use of the class, and reads every name from string resources through
        // the application context, so the class must not be touched before CrpApplication can
        // return a context; the names keep the resource values of the language in effect at that
        // moment.
        Context context = CrpApplication.getContext();

        myBand2ScanName = context.getString(R.string.my_band2);
        myBand2ProductName = context.getString(R.string.my_band2_name);
        // 蓝牙设备名
        xyBandScanName = context.getString(R.string.xy_band);
        // 显示设备名
        xyBandProductName = context.getString(R.string.xy_band_name);
        // 蓝牙设备名
        xyBand2ScanName = context.getString(R.string.xy_band2);
        // 蓝牙设备名
        xyBandEnScanName = context.getString(R.string.xy_band_en);

        // 蓝牙设备名
        myBandInternationalScanName = context.getString(R.string.my_band_international);
        // 显示设备名
        myBandInternationalProductName = context.getString(R.string.my_band_international_name);

        // 蓝牙设备名
        xyBandInternationalScanName = context.getString(R.string.xy_band_international);
        // 显示设备名
        xyBandInternationalProductName = context.getString(R.string.xy_band_international_name);

        // 蓝牙设备名
        xypBpBandScanName = context.getString(R.string.ept_xyp_bp_band);
        // 显示设备名
        xypBpBandProductName = context.getString(R.string.ept_xyp_bp_band_name);

        // 蓝牙设备名
        pmBpBandScanName = context.getString(R.string.ept_pm_bp_band);
        // 显示设备名
        pmBpBandProductName = context.getString(R.string.ept_pm_bp_band_name);

        // 蓝牙设备名
        ttBandScanName = context.getString(R.string.tt_band);
        // 显示设备名
        ttBandProductName = context.getString(R.string.tt_band_name);

        // 蓝牙设备名
        ttRateBandScanName = context.getResources().getString(R.string.tt_rate_band);
        // 显示设备名
        ttRateBandProductName = context.getResources().getString(R.string.tt_rate_band_name);
    }

    /**
     * Decides whether an advertised name belongs to a supported band. Null or empty names give
     * false; six names are accepted in any locale, while the tt, tt rate, xy English and xy 2
     * names are accepted only when LocaleUtils.isZH() is true.
     */
    public static boolean checkScanDevice(String scanName) {
        boolean isBluetoothDevice = false;
        if (!TextUtils.isEmpty(scanName)) {
            if ((TextUtils.equals(scanName, myBand2ScanName))
                    || (TextUtils.equals(scanName, xyBandScanName))
                    || TextUtils.equals(scanName, myBandInternationalScanName)
                    || TextUtils.equals(scanName, xyBandInternationalScanName)
                    || TextUtils.equals(scanName, xypBpBandScanName)
                    || TextUtils.equals(scanName, pmBpBandScanName)) {
                isBluetoothDevice = true;
            } else if (LocaleUtils.isZH()) {
                if (TextUtils.equals(scanName, ttBandScanName)
                        || TextUtils.equals(scanName, ttRateBandScanName)
                        || TextUtils.equals(scanName, xyBandEnScanName)
                        || TextUtils.equals(scanName, xyBand2ScanName)) {
                    isBluetoothDevice = true;
                }
            }
        }
        return isBluetoothDevice;
    }

    /**
     * Exact match on the saved scan name only, so a band bound under xyBandEnScanName is not
     * counted here even though getBandModel gives it the same model 2.
     */
    public static boolean isXyBand() {
        String deviceScanName = AppPreferences.getBoundDeviceScanName();
        return TextUtils.equals(deviceScanName, xyBandScanName);
    }

    /**
     * True whenever getXyModelForFirmwareVersion returns 3, which covers every listed firmware
     * code except NC; see that method for the mapping.
     */
    public static boolean isXypBand() {
        return getXyModelForFirmwareVersion() == 3;
    }

    /**
     * Reads the saved scan name, not the firmware, so it can disagree with isBpBand, which looks
     * at the firmware code NL.
     */
    public static boolean isBpHrBand() {
        String deviceScanName = AppPreferences.getBoundDeviceScanName();
        return TextUtils.equals(deviceScanName, xypBpBandScanName)
                || TextUtils.equals(deviceScanName, pmBpBandScanName);
    }

    /**
     * 英文版
     */
    public static boolean isEnBand() {
        // Outside the isZH locale every band counts as the English edition; inside it, only the xy
        // English and the two international names qualify, plus a BP/HR band when
        // LocaleUtils.isSimplified() is false.
        boolean isEnBand = true;
        if (LocaleUtils.isZH()) {
            String deviceScanName = AppPreferences.getBoundDeviceScanName();
            isEnBand = TextUtils.equals(deviceScanName, xyBandEnScanName)
                    || TextUtils.equals(deviceScanName, myBandInternationalScanName)
                    || TextUtils.equals(deviceScanName, xyBandInternationalScanName)
                    || (isBpHrBand() && !LocaleUtils.isSimplified());
        }
        return isEnBand;
    }

    /**
     * Uses the model number from getBandModel, so it is true for the xy 2, tt and tt rate scan
     * names (models 4, 9 and 10) and false when no name is saved (-1).
     */
    public static boolean isYcBand() {
        boolean isYcBand = false;
        int boundDeviceModel = getBoundDeviceModel();
        if (boundDeviceModel >= 0) {
            switch (boundDeviceModel) {
                case 4:
                case 9:
                case 10:
                    isYcBand = true;
                    break;
            }
        }
        return isYcBand;
    }


    public static boolean isYcXyBand() {
        return (getBoundDeviceModel() == 4);
    }

    /**
     * 是否为实时心率带
     */
    public static boolean isRealRateBand() {
        // True for the tt rate scan name or for firmware whose model code is NE; either source
        // alone is enough.
        return getBoundDeviceModel() == 10
                || isXypRateBand();
    }

    /**
     * Same parsing as getFirmwareModelCode: for a version such as "A-NE12-V1.2.1" the second part
     * is "NE12", and its first two characters "NE" give true. The second part must have at least
     * two characters, or substring throws.
     */
    public static boolean isXypRateBand() {
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        boolean isXyptBand = false;
        if (!TextUtils.isEmpty(firmwareVersion)) {
            String[] splitFirmwareVersion = firmwareVersion.split("-");
            if (splitFirmwareVersion.length >= 2) {
                String firmwareModelCode = splitFirmwareVersion[1].substring(0, 2);
                switch (firmwareModelCode) {
                    case firmwareCodeNe:
                        isXyptBand = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return isXyptBand;
    }

    public static boolean isBpBand() {
        return TextUtils.equals(getFirmwareModelCode(), firmwareCodeNl);
    }

    public static boolean isDynamicRateBand() {
        return TextUtils.equals(getFirmwareModelCode(), firmwareCodeMa);
    }

    /**
     * Case-insensitive substring test, so "DFU", "Dfu" or "dfu" anywhere in the version gives
     * true; null or empty gives false.
     */
    public static boolean isDfuMode(String bindBandFirmwareVersion) {
        if (!TextUtils.isEmpty(bindBandFirmwareVersion)) {
            if (bindBandFirmwareVersion.toLowerCase().contains("dfu")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text from index 4 onward whenever the argument contains a dash anywhere, and
     * null otherwise; the argument must not be null and, when it contains a dash, must be at least
     * four characters long.
     */
    public static String fifterDfuFirmwareVersion(String bindBandFirmwareVersion) {
        if (bindBandFirmwareVersion.contains("-")) {
            return bindBandFirmwareVersion.substring(4, bindBandFirmwareVersion.length());
        } else {
            return null;
        }
    }

    /**
     * 绑定设备的型号
     */
    public static int getBoundDeviceModel() {
        // No saved name means no bound device, reported as -1 just like an unrecognised name.
        String scanName = AppPreferences.getBoundDeviceScanName();
        if (TextUtils.isEmpty(scanName)) {
            return -1;
        }
        return getBandModel(scanName);
    }

    @NonNull
    private static int getBandModel(String scanName) {
        // Names are tested in this order and the first match wins. Both xyBandScanName and
        // xyBandEnScanName give model 2, and no name gives 3; anything else, including null, gives
        // -1.
        int model;
        if (TextUtils.equals(scanName, myBand2ScanName)) {
            model = 1;
        } else if (TextUtils.equals(scanName, xyBandScanName)) {
            model = 2;
        } else if (TextUtils.equals(scanName, ttBandScanName)) {
            model = 9;
        } else if (TextUtils.equals(scanName, ttRateBandScanName)) {
            model = 10;
        } else if (TextUtils.equals(scanName, myBandInternationalScanName)) {
            model = 5;
        } else if (TextUtils.equals(scanName, xyBandInternationalScanName)) {
            model = 6;
        } else if (TextUtils.equals(scanName, xyBandEnScanName)) {
            model = 2;
        } else if (TextUtils.equals(scanName, xyBand2ScanName)) {
            model = 4;
        } else if (TextUtils.equals(scanName, xypBpBandScanName)) {
            model = 7;
        } else if (TextUtils.equals(scanName, pmBpBandScanName)) {
            model = 8;
        } else {
            model = -1;
        }
        return model;
    }

    /**
     * Null or empty names are ignored, so a previously saved name is kept rather than cleared.
     */
    public static void saveBoundDeviceScanName(String scanName) {
        if (!TextUtils.isEmpty(scanName)) {
            AppPreferences.setBoundDeviceScanName(scanName);
        }
    }

    /**
     * 根据固件版本判断型号
     */
    public static int getXyModelForFirmwareVersion() {
        // Maps the firmware model code in two steps. The code becomes an index 0 to 7; index 0
        // (NC) then gives 2, indexes 1 to 7 (NF, NG, ND, NE, NL, MA, NM) give 3, and any other
        // code gives -1. For example, "A-ND05-V1.3.0" gives ND, index 3, result 3. An empty
        // version or one without a dash also gives -1.
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        int model = -1;
        if (!TextUtils.isEmpty(firmwareVersion)) {
            String[] splitFirmwareVersion = firmwareVersion.split("-");
            if (null != splitFirmwareVersion && splitFirmwareVersion.length >= 2) {
                String firmwareModelCode = splitFirmwareVersion[1].substring(0, 2);
                int firmwareModel;
                switch (firmwareModelCode) {
                    case firmwareCodeNf:
                        firmwareModel = 1;
                        break;
                    case firmwareCodeNg:
                        firmwareModel = 2;
                        break;
                    case firmwareCodeNc:
                        firmwareModel = 0;
                        break;
                    case firmwareCodeNd:
                        firmwareModel = 3;
                        break;
                    case firmwareCodeNe:
                        firmwareModel = 4;
                        break;
                    case firmwareCodeNl:
                        firmwareModel = 5;
                        break;
                    case firmwareCodeMa:
                        firmwareModel = 6;
                        break;
                    case firmwareCodeNm:
                        firmwareModel = 7;
                        break;
                    default:
                        firmwareModel = -1;
                        break;
                }

                int model1;
                switch (firmwareModel) {
                    case 0:
                        model1 = 2;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        model1 = 3;
                        break;
                    default:
                        model1 = -1;
                        break;
                }
                model = model1;
            }

        }
        return model;
    }

    /**
     * Translates the scan name to a display name through the model number. Models 2 to 4 share the
     * xy product name and models 9 and 10 share the tt product name; an unknown name gives null.
     */
    public static String getDeviceProductName(String scanName) {
        String productName = null;
        int bandModel = getBandModel(scanName);
        if (bandModel >= 0) {
            switch (bandModel) {
                case 1:
                    productName = myBand2ProductName;
                    break;
                case 2:
                case 3:
                case 4:
                    productName = xyBandProductName;
                    break;
                case 5:
                    productName = myBandInternationalProductName;
                    break;
                case 6:
                    productName = xyBandInternationalProductName;
                    break;
                case 7:
                    productName = xypBpBandProductName;
                    break;
                case 8:
                    productName = pmBpBandProductName;
                    break;
                case 9:
                case 10:
                    productName = ttBandProductName;
                    break;
                default:
                    break;
            }
        }
        return productName;
    }

    /**
     * 获取设备图片-设备绑定显示
     */
    public static int getDeviceProductImg(String scanName, boolean isDeviceImage) {
        // Returns one of three image families by model: my2 for models 1 and 5, xy for 2 to 4, 6
        // and 7, and fit750 for 8 to 10. isDeviceImage picks the device drawable over the binding
        // drawable. An unknown name gives -1, which callers must check before using the result as
        // a resource id.
        int result = -1;
        int bandModel = getBandModel(scanName);
        if (bandModel >= 0) {
            switch (bandModel) {
                case 1:
                case 5:
                    result = isDeviceImage ? R.drawable.img_device_my2 : R.drawable.img_binding_my2;
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                    result = isDeviceImage ? R.drawable.img_device_xy : R.drawable.img_binding_xy;
                    break;
                case 8:
                case 9:
                case 10:
                    result = isDeviceImage ? R.drawable.img_device_fit750 : R.drawable.img_binding_fit750;
                    break;
            }
        }
        return result;
    }

    /**
     * Feature gates compare getFirmwareVersionNumber with a threshold: 128 here, 126 for past-data
     * sync, 132 for the sedentary reminder and 121 for refresh after binding.
     */
    public static boolean isSendOtherMessage() {
        return getFirmwareVersionNumber() >= 128;
    }

    /**
     * 绑定后是否刷新运动数据
     */
    public static boolean isReconnection() {
        int currentVersionNumber = getFirmwareVersionNumber();
        // Any band other than one bound under xyBandScanName returns false regardless of version.
        if (isXyBand()) {
            return currentVersionNumber >= 121;
        } else {
            return false;
        }
    }

    /**
     * 查询过去的运动数据
     *
     * @return true：支持
     */
    public static boolean isSyncPastData() {
        return getFirmwareVersionNumber() >= 126;
    }

    /**
     * 久坐提醒
     */
    public static boolean isSedentaryReminder() {
        return getFirmwareVersionNumber() >= 132;
    }

    /**
     * Builds a number from every digit run in the third dash-separated part by shifting the total
     * one decimal place per run: "V1.2.8" gives 1, 2 and 8, then 128. A multi-digit run is added
     * without extra shifting, so "1.12" gives 22. A missing version or fewer than three parts
     * gives 0, which fails every threshold.
     */
    private static int getFirmwareVersionNumber() {
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        if (TextUtils.isEmpty(firmwareVersion)) {
            return 0;
        }

        String[] splitFirmwareVersion = firmwareVersion.split("-");
        if (null != splitFirmwareVersion && splitFirmwareVersion.length >= 3) {
            String modelCode = splitFirmwareVersion[2];
            Pattern compile = Pattern.compile("\\d+");
            Matcher matcher = compile.matcher(modelCode);
            List<Integer> outputList = new ArrayList<>();
            while (matcher.find()) {
                outputList.add(Integer.valueOf(matcher.group(0)));
            }

            int result = 0;
            for (Integer i : outputList) {
                result = result * 10 + i;
            }
            return result;
        } else {
            return 0;
        }
    }

    /**
     * Returns the first two characters of the second dash-separated part, or null when the version
     * is empty or has no dash; null never equals a code in the isBpBand and isDynamicRateBand
     * comparisons.
     */
    private static String getFirmwareModelCode() {
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        String firmwareModelCode = null;
        if (!TextUtils.isEmpty(firmwareVersion)) {
            String[] splitFirmwareVersion = firmwareVersion.split("-");
            if (null != splitFirmwareVersion && splitFirmwareVersion.length >= 2) {
                firmwareModelCode = splitFirmwareVersion[1].substring(0, 2);
            }
        }
        return firmwareModelCode;
    }
}
