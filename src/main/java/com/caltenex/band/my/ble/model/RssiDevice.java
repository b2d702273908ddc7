package com.caltenex.band.my.ble.model;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

/**
 * 扫描到的蓝牙设备及其信号强度
 * <p>
 * Sorting puts the strongest signal first (RSSI nearer 0), so the nearest band heads the list.
 */
public class RssiDevice implements Comparable<RssiDevice> {

    private int rssi;
    private BluetoothDevice device;

    public RssiDevice(int rssi, BluetoothDevice device) {
        this.rssi = rssi;
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public int compareTo(@NonNull RssiDevice another) {
        // 信号强的排在前面
        return another.rssi - rssi;
    }
}
