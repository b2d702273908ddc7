/*
 * Long-lived started service that listens for a permission-guarded reset broadcast. On each
 * broadcast it stops the Bluetooth connection service, removes the bond through BleManager, and
 * posts a message. Five seconds later the handler starts the connection service again. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.caltenex.band.my.ble.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.utils.LogUtils;

public class BleKeepService extends Service {

    /**
     * Assigned in onCreate. The receiver and the handler both use it, so they rely on onCreate
     * having run.
     */
    private Context mContext;

    private static final int RESTART_BLE_SERVICE = 1;
    /**
     * Delay in milliseconds between the teardown and the restart.
     */
    private static final int RESTART_PERIOD = 5000;
    public static final String BLE_SERVICE_RESET_BROADCAST = "com.crp.ble.service.restart.broadcast";
    // Signature-level permission that a sender of the reset broadcast must hold.
    public static final String BLE_SERVICE_RESET_PERMISSION = "com.caltenex.band.my.permission.BLE_SERVICE_RESET";


    private BroadcastReceiver mBleServiceResetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logDebug("restart ble service");

            // Teardown order is: stop the connection service, then remove the bond, then schedule
            // the restart. Each broadcast queues its own restart message.
            BleServiceUtils.stopBluetoothConnectService(mContext);

            BleManager bleManager = BleManager.getInstance(mContext);
            bleManager.removeBond();

            // 间隔性启动
            mHandler.sendEmptyMessageDelayed(RESTART_BLE_SERVICE, RESTART_PERIOD);
        }
    };

    /**
     * A Handler built without a Looper binds to the creating thread. Here that is the thread
     * constructing the service, which is the main thread on Android.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESTART_BLE_SERVICE:
                    BleServiceUtils.startBluetoothConnectService(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        //注册BLE_SERVICE广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLE_SERVICE_RESET_BROADCAST);
        // With a permission, only senders holding it reach the receiver. A null scheduler runs
        // onReceive on the main thread.
        registerReceiver(mBleServiceResetReceiver, intentFilter, BLE_SERVICE_RESET_PERMISSION, null);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 保活服务
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering twice or without registering
        // throws.
        unregisterReceiver(mBleServiceResetReceiver);
    }
}
