/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the SDK's BLE service object. It holds the app's ICallback; with no band linked it has no
 * GATT services.
 */
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothGattService;

import java.util.List;

public class BluetoothLeService {

    private ICallback callback;

    BluetoothLeService() {
    }

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    ICallback getICallback() {
        return callback;
    }

    /** Null while no band's GATT link is up, which is always here. */
    public List<BluetoothGattService> getSupportedGattServices() {
        return null;
    }
}
