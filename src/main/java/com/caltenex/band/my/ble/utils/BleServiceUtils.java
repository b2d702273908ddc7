/*
 * Static helpers that query and drive the band's Bluetooth link across two implementations, chosen
 * by BandTypeUtils.isYcBand(). One goes through BleStatusHelper and BleConnectionManager, the
 * other through BluetoothConnectService. getBleConnectionStatus folds the bound address, the
 * adapter state and the service flags into one status code, and isLeisure compares against it. The
 * start and stop helpers dispatch on the same band check. Two more helpers start the keep-alive
 * services.
 */
package com.caltenex.band.my.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.service.BleKeepService;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.yc.a.YcCallbackHandler;
import com.caltenex.band.my.ble.yc.manager.BleConnectionManager;
import com.caltenex.band.my.ble.yc.manager.BleStatusHelper;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.service.NotificationKeepService;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.AppPreferences;

public class BleServiceUtils {
    public static final int STATUS_BT_DISABLED = 1000;
    public static final int STATUS_NO_BOUND_DEVICE = 1001;
    public static final int STATUS_LEISURE = 1002;
    public static final int STATUS_DISCONNECTED = 1003;
    public static final int STATUS_CONNECTING = 1004;
    public static final int STATUS_SERVICE_NOT_RUNNING = 1005;
    /**
     * Shares the value 1005 with STATUS_SERVICE_NOT_RUNNING, so a returned 1005 equals both
     * constants.
     */
    public static final int STATUS_SERVICE_STOPPED = 1005;

    /**
     * Fetched lazily on the first status query that has a bound device, then kept for the life of
     * the process. If the fetch returns null, the next call tries again.
     */
    private static BluetoothAdapter bluetoothAdapter;

    /**
     * 判断是否连接
     *
     * @return 是否连接
     */
    public static boolean isConnected() {
        // Either implementation reporting a connection is enough, whatever the band type.
        return BluetoothConnectService.isBluetoothConnected() || BleStatusHelper.isBleConnected();
    }

    /**
     * 是否处于空闲状态
     *
     * @return true 空闲,false 非空闲
     */
    public static boolean isLeisure() {
        // True only when every check in getBleConnectionStatus passes for the current band type.
        return getBleConnectionStatus() == BleServiceUtils.STATUS_LEISURE;
    }


    /**
     * 获取连接状态
     *
     * @return {@link #STATUS_BT_DISABLED}/{@link #STATUS_NO_BOUND_DEVICE}/{@link #STATUS_SERVICE_NOT_RUNNING}
     * {@link #STATUS_CONNECTING}/{@link #STATUS_DISCONNECTED}/{@link #STATUS_LEISURE}
     */
    public static int getBleConnectionStatus() {
        int bleConnectionStatus;
        String boundMacAddress = AppPreferences.getBoundMacAddr();
        // A missing bound address wins before Bluetooth is checked, so it is reported even while
        // the adapter is off.
        if (TextUtils.isEmpty(boundMacAddress)) {
            //未绑定手环
            bleConnectionStatus = STATUS_NO_BOUND_DEVICE;
        } else {
            if (bluetoothAdapter == null) {
                BluetoothManager bluetoothManager = (BluetoothManager)
                        CrpApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }

            // A null adapter (no Bluetooth hardware) is reported the same as a disabled one.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                //蓝牙关闭
                bleConnectionStatus = STATUS_BT_DISABLED;
            } else if (BandTypeUtils.isYcBand()) {
                // Checked in this order: no service instance gives 1005, then connecting, then
                // disconnected. Both sleep and step sync done gives leisure; any other state gives
                // 1005. For example, connected with sleep synced but steps pending returns 1005.
                if (!BleStatusHelper.isBleServiceInstance()) {
                    bleConnectionStatus = STATUS_SERVICE_STOPPED;
                } else if (BleStatusHelper.isBleConnecting()) {
                    bleConnectionStatus = STATUS_CONNECTING;
                } else if (BleStatusHelper.isBleDisconnected()) {
                    bleConnectionStatus = STATUS_DISCONNECTED;
                } else if (BleStatusHelper.isSleepSyncOk()
                        && BleStatusHelper.isStepSyncOk()) {
                    bleConnectionStatus = STATUS_LEISURE;
                } else {
                    bleConnectionStatus = STATUS_SERVICE_NOT_RUNNING;
                }
            } else {
                // This path has no sync checks: not running gives 1005, connecting, not connected
                // on either implementation, otherwise leisure.
                if (!BluetoothConnectService.isRunning()) {
                    //绑定服务未开启
                    bleConnectionStatus = STATUS_SERVICE_NOT_RUNNING;
                } else if (BluetoothConnectService.isBluetoothConnecting()) {
                    //正在连接
                    bleConnectionStatus = STATUS_CONNECTING;
                } else if (!isConnected()) {
                    //未连接
                    bleConnectionStatus = STATUS_DISCONNECTED;
                } else {
                    //空闲
                    bleConnectionStatus = STATUS_LEISURE;
                }
            }
        }

        return bleConnectionStatus;
    }


    /**
     * 启动蓝牙连接服务，并开启前台通知服务
     */
    public static void startBluetoothConnectService(Context context) {
        if (BandTypeUtils.isYcBand()) {
            // Without a service instance, only getInstance() is called and no connect is
            // requested. The foreground notification opening HomeActivity is shown in both cases.
            if (BleStatusHelper.isBleServiceInstance()) {
                BleConnectionManager.getInstance().startConnectBoundDevice();
            } else {
                BleConnectionManager.getInstance();
            }
            NotificationHelper.getInstance()
                    .setContentIntent(new Intent(context, HomeActivity.class))
                    .setContentText(-1, true)
                    .show();
        } else {
            String boundMacAddr = AppPreferences.getBoundMacAddr();
            boolean btStatus = BluetoothConnectService.isBluetoothConnected();
            // Starts the service only when a band is bound and not already connected. This path
            // shows no notification.
            if (!TextUtils.isEmpty(boundMacAddr) && !btStatus) {
                Intent intent = new Intent(context, BluetoothConnectService.class);
                context.startService(intent);
            }
        }
    }

    /**
     * 关闭蓝牙连接服务
     */
    public static void stopBluetoothConnectService(Context context) {
        if (BandTypeUtils.isYcBand()) {
            // Releases the connection manager, the command manager and the callback handler, in
            // that order.
            BleConnectionManager.getInstance().release();
            YcCommandManager.getInstance().release();
            YcCallbackHandler.release();
        } else {
            BluetoothConnectService bluetoothConnectService = BluetoothConnectService.getInstance();
            // getInstance can return null when the service is not running. In that case disconnect
            // is skipped but stopService still runs.
            if (bluetoothConnectService != null) {
                bluetoothConnectService.disConnect();
            }
            Intent intent = new Intent(context, BluetoothConnectService.class);
            context.stopService(intent);
        }
    }

    public static void startBleKeepService(Context context) {
        context.startService(new Intent(context, BleKeepService.class));
    }

    public static void startNotificationKeepService(Context context) {
        context.startService(new Intent(context, NotificationKeepService.class));
    }

}
