/*
 * Fixes the app's storage paths once, when the class is initialised, and defines Bluetooth GATT
 * UUIDs by expanding short 16-bit IDs, along with a two-byte packet marker.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.os.Environment;

import com.caltenex.band.my.app.CrpApplication;

import java.io.File;
import java.util.UUID;

/**
 * 常量：存储目录、蓝牙UUID、数据包标志
 */
public class AppConstants {

    /**
     * 应用的文件目录（外部存储优先，不可用时为内部文件目录）
     */
    public static final String ROOT_DIR = getRootDir();
    /**
     * Static fields are initialised in textual order, so ROOT_DIR is already set here. These
     * directories are not created by this class.
     */
    public static final String HEAD_IMG_DIR = ROOT_DIR + File.separator + "head";
    public static final String APK_DIR = ROOT_DIR + File.separator + "apk";
    public static final String FIRMWARE_DIR = ROOT_DIR + File.separator + "firmware";
    public static final String RUN_DIR = ROOT_DIR + File.separator + "run";

    /**
     * 第一套协议（微信AirSync）服务及特征值
     */
    public static final UUID UUID_SERVICE_FEE7 = uuid16("fee7");
    public static final UUID UUID_SERVICE_FFC7 = uuid16("fec7");
    public static final UUID UUID_SERVICE_FFC8 = uuid16("fec8");
    public static final UUID UUID_SERVICE_FEA1 = uuid16("fea1");

    /**
     * 第二套协议服务及特征值：FEE1计步，FEE2写，FEE3通知
     */
    public static final UUID UUID_SERVICE_FEEA = uuid16("feea");
    public static final UUID UUID_SERVICE_FEE1 = uuid16("fee1");
    public static final UUID UUID_SERVICE_FEE2 = uuid16("fee2");
    public static final UUID UUID_SERVICE_FEE3 = uuid16("fee3");

    /**
     * These are the standard Bluetooth SIG IDs for Device Information, Software Revision String,
     * Battery Service, Battery Level and the Client Characteristic Configuration descriptor.
     */
    public static final UUID UUID_DEVICE_INFO_SERVICE = uuid16("180a");
    public static final UUID UUID_SOFTWARE_REVISION = uuid16("2a28");
    public static final UUID UUID_BATTERY_SERVICE = uuid16("180f");
    public static final UUID UUID_BATTERY_LEVEL = uuid16("2a19");
    public static final UUID UUID_CLIENT_CONFIG_DESCRIPTOR = uuid16("2902");

    /**
     * 第一套协议内层数据包的开头标志
     */
    public static final byte[] MARKER_BYTES = {(byte) 0xFE, 0x01};

    private static UUID uuid16(String shortUuid) {
        // Expands a 16-bit ID into the Bluetooth base UUID, so "180f" becomes
        // 0000180f-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    private static String getRootDir() {
        // This runs on first use of AppConstants. If no context is available at that moment, the
        // fallback path stays fixed for the whole process.
        Context context = CrpApplication.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            // This is used only when no context is available; the other two fallbacks come from
            // the context.
            dir = new File(Environment.getExternalStorageDirectory(), "CaltenexBand");
        }
        return dir.getAbsolutePath();
    }

}
