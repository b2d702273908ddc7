/*
 * Detects MIUI or EMUI by checking whether any of their system property keys is present in the
 * build properties. Both checks return false when the properties can't be read.
 */
package com.caltenex.band.my.utils;

import java.io.IOException;

/**
 * 判断手机系统（ROM）
 */
public class RomUtils {

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    public static boolean isMIUI() {
        // Any one of the three MIUI keys is enough.
        return hasAnyProperty(KEY_MIUI_VERSION_CODE, KEY_MIUI_VERSION_NAME, KEY_MIUI_INTERNAL_STORAGE);
    }

    public static boolean isEMUI() {
        return hasAnyProperty(KEY_EMUI_VERSION);
    }

    /**
     * build.prop不可读时返回false
     */
    private static boolean hasAnyProperty(String... keys) {
        try {
            // The properties are loaded again on every isMIUI or isEMUI call.
            BuildProperties prop = BuildProperties.newInstance();
            for (String key : keys) {
                // Only whether the key is present is checked; its value is ignored.
                if (prop.getProperty(key, null) != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
        return false;
    }

}
