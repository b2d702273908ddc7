/*
 * Formats MAC bytes as colon-separated upper-case hex and derives a neighbouring address by adding
 * one to the last byte.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

public class MacAddressUtils {
    public static String formatDfuMacAddr(String macAddr) {
        byte[] bytes = ByteUtils.getMacBytes(macAddr);
        // The byte is sign-extended: 0xFF reads as -1, and (byte) (-1 + 1) is 0x00; 0x7F becomes
        // 0x80.
        int lastValue = bytes[bytes.length - 1];
        byte lastMacByte;
        if (lastValue >= 255) {
            lastMacByte = 0;
        } else {
            lastMacByte = (byte) (lastValue + 1);
        }
        bytes[bytes.length - 1] = lastMacByte;
        return bytes2Mac(bytes);
    }

    public static String bytes2Mac(byte[] macBytes) {
        String mac = "";
        for (int i = 0; i < macBytes.length; i++) {
            String hexString = Integer.toHexString(macBytes[i] & 0xff);
            if (hexString.length() <= 1) {
                hexString = (String) TextUtils.concat("0" + hexString);
            }
            mac += hexString + ":";
        }
        // Drops the trailing colon: {0x0A, 0xFF} gives "0A:FF".
        return mac.substring(0, mac.lastIndexOf(":")).toUpperCase();
    }
}
