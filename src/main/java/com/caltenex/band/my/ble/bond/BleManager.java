/*
 * Singleton over the system Bluetooth adapter for the band. It starts and stops scans through two
 * API paths. It lists paired and GATT-connected devices and matches them against a MAC address
 * saved in AppPreferences. It opens GATT connections and calls the hidden refresh and removeBond
 * methods by reflection. isDfu selects which saved address matchDevice compares, so it must be set
 * before scanning or looking up a band in upgrade mode. isScanning only reflects the last scan
 * call made here.
 */
package com.caltenex.band.my.ble.bond;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.dfu.DfuService;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ServiceStatusUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 蓝牙扫描, 连接和绑定
 */
public class BleManager {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile BleManager instance;

    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    private boolean isScanning = false;
    private boolean isJustBound = false;
    private boolean isDfu = false;

    private BleManager(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        this.context = context.getApplicationContext();
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            // If there is no BluetoothManager, the adapter stays null. The scan and list methods
            // then return false or an empty list.
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * Only the context from the first call is used. Later calls ignore their argument.
     */
    public static BleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager(context);
                }
            }
        }
        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isSupportBLE() {
        return bluetoothAdapter != null && context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean getScanStatus() {
        return isScanning;
    }

    /**
     * 扫描(5.0及以上), 开始失败时返回false
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean scanDevice(boolean enable, ScanCallback callback) {
        if (bluetoothAdapter == null || callback == null) {
            return false;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        // If the adapter is off or has no scanner, false is returned and isScanning is reset. This
        // happens even for a stop request.
        if (scanner == null || !bluetoothAdapter.isEnabled()) {
            isScanning = false;
            return false;
        }
        if (enable) {
            scanner.startScan(callback);
        } else {
            scanner.stopScan(callback);
        }
        // isScanning follows the request without confirmation. A start that fails later is
        // reported only through the callback's onScanFailed.
        isScanning = enable;
        return true;
    }

    /**
     * 扫描(5.0以下), 开始失败时返回false
     */
    public boolean scanLeDevice(boolean enable, BluetoothAdapter.LeScanCallback callback) {
        if (bluetoothAdapter == null || callback == null) {
            return false;
        }
        boolean success = true;
        if (enable) {
            success = bluetoothAdapter.startLeScan(callback);
        } else {
            bluetoothAdapter.stopLeScan(callback);
        }
        // A stop always returns true and clears isScanning. A start sets the flag only if
        // startLeScan accepted it.
        isScanning = enable && success;
        return success;
    }

    /**
     * 系统已配对的设备
     */
    public List<BluetoothDevice> getBoundDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        if (bluetoothAdapter != null && bluetoothAdapter.getBondedDevices() != null) {
            // A new list is returned, so callers may change it without touching the adapter's set.
            devices.addAll(bluetoothAdapter.getBondedDevices());
        }
        return devices;
    }

    public BluetoothDevice getBoundDeviceForMacAddr(String macAddr) {
        for (BluetoothDevice device : getBoundDevices()) {
            // The comparison ignores case. If macAddr is null, nothing matches and null is
            // returned.
            if (device.getAddress().equalsIgnoreCase(macAddr)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 系统已连接的绑定设备, 没有则返回null
     */
    public BluetoothDevice getBoundDeviceConnectState() {
        if (bluetoothManager == null) {
            return null;
        }
        // Only GATT connections already held by the OS are searched. The result therefore also
        // depends on the isDfu flag through matchDevice.
        for (BluetoothDevice device : bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)) {
            if (matchDevice(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 扫描到的设备是否是绑定的手环; 升级模式下手环用升级地址广播
     */
    public boolean matchDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String macAddr = isDfu ? AppPreferences.getDfuMacAddr() : AppPreferences.getBoundMacAddr();
        // A null or empty saved address never matches any device.
        return !TextUtils.isEmpty(macAddr) && macAddr.equalsIgnoreCase(device.getAddress());
    }

    public BluetoothGatt connectToDevice(BluetoothDevice device, BluetoothGattCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 onward the LE transport is forced. autoConnect is false, so this is a
            // direct connect attempt.
            return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return device.connectGatt(context, false, callback);
    }

    /**
     * 清除系统缓存的服务
     */
    public void refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            // refresh is not public API on BluetoothGatt, so it is looked up by name. Any failure
            // is only logged.
            Method refresh = gatt.getClass().getMethod("refresh");
            refresh.invoke(gatt);
        } catch (Exception e) {
            LogUtils.logError("refresh device cache: " + e.getMessage());
        }
    }

    /**
     * 解除与绑定手环的系统配对
     */
    public void removeBond() {
        // This always uses the normal bound address, never the upgrade address. If the band is not
        // paired with the system, nothing happens.
        BluetoothDevice device = getBoundDeviceForMacAddr(AppPreferences.getBoundMacAddr());
        if (device == null) {
            return;
        }
        try {
            Method removeBond = device.getClass().getMethod("removeBond");
            removeBond.invoke(device);
        } catch (Exception e) {
            LogUtils.logError("remove bond: " + e.getMessage());
        }
    }

    public boolean isJustBound() {
        return isJustBound;
    }

    public void setJustBound(boolean justBound) {
        isJustBound = justBound;
    }

    public boolean isDfu() {
        return isDfu;
    }

    public void setDfu(boolean dfu) {
        isDfu = dfu;
    }

    /**
     * 升级服务是否正在运行
     */
    public boolean isDfuing() {
        // This asks whether a service with DfuService's class name is running. It does not read
        // the isDfu flag.
        return ServiceStatusUtils.isServiceRunning(context, DfuService.class.getName());
    }
}
