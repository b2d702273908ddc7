/*
 * Detects a stop signal: true when every byte is 0xFF, including for an empty array; null or any
 * other byte gives false.
 */
package com.caltenex.band.my.ble.utils;

import com.caltenex.band.my.utils.ByteUtils;

public class MeasureUtils {

    public static boolean isStopMeasure(byte[] bytes) {
        boolean flag = false;
        if (bytes != null) {
            flag = true;
            for (byte aByte : bytes) {
                if (ByteUtils.byte2int(aByte) == 0xFF) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }
}
