/*
 * Restarts the Bluetooth connection service whenever a broadcast it is registered for arrives. It
 * logs the action first and does not otherwise check it.
 */
package com.caltenex.band.my.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.utils.LogUtils;

/**
 * The type Awaken receiver.
 *
 */
public class AwakenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("收到广播 : " + intent.getAction());
        BleServiceUtils.startBluetoothConnectService(context);
    }
}
