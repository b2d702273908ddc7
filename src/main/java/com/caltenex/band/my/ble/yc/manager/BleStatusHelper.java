/*
 * Static read-only facade over connection state. The connection flags come straight from
 * BleConnectionManager's static fields, and step and sleep sync status comes from the
 * YcCallbackHandler singleton.
 */
package com.caltenex.band.my.ble.yc.manager;

import com.caltenex.band.my.ble.yc.a.YcCallbackHandler;

public class BleStatusHelper {

    public static boolean isBleServiceInstance() {
        return BleConnectionManager.isBleServiceInstance();
    }

    public static boolean isBleConnected() {
        return BleConnectionManager.isBleServiceConnected();
    }

    public static boolean isBleDisconnected() {
        return BleConnectionManager.isBleServiceDisconnected();
    }

    public static boolean isBleConnecting() {
        return BleConnectionManager.isBleServiceConnecting();
    }

    public static boolean isStepSyncOk() {
        return YcCallbackHandler.getInstance().isStepSyncOk();
    }

    public static boolean isSleepSyncOk() {
        return YcCallbackHandler.getInstance().isSleepSyncOk();
    }

}
