/*
 * Keeps one BLE link to the band whose MAC address is stored in AppPreferences, and makes each
 * connection attempt through the a_2 service manager. A service-status callback hooks up the
 * BluetoothLeService and starts a connect. A connect that fails is retried through a Handler after
 * 300 ms. Static flags record the instance, connecting, connected and disconnected states, which
 * other classes read or set. release tears the service down and clears the singleton, so the next
 * getInstance starts over.
 */
package com.caltenex.band.my.ble.yc.manager;

import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.yc.a.YcCallbackHandler;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.a_2;

import java.util.List;

public class BleConnectionManager {

    private static BleConnectionManager instance;
    /**
     * Set once the BluetoothLeService has been fetched and given its callback;
     * isBleServiceInstance reports it.
     */
    private static boolean serviceConnectedFlag = false;
    private static boolean serviceConnecting = false;
    private static boolean serviceConnected = false;
    private static boolean serviceDisconnected = false;

    private a_2 serviceManager;
    private BluetoothLeService bleService;

    private final int MSG_CONNECT = 100;

    private BleConnectionManager() {
        serviceManager = a_2.getInstance(CrpApplication.getContext());
        serviceManager.setServiceStatusCallback(new ServiceStatusCallback() {
            @Override
            public void OnServiceStatuslt(int status) {
                // Only status 39 is acted on. The service is fetched and its callback registered
                // the first time only, but every such status starts a connect attempt.
                if (status == 39) {
                    if (bleService == null) {
                        bleService = serviceManager.getBleService();
                        bleService.setICallback(YcCallbackHandler.getInstance());
                        serviceConnectedFlag = true;
                    }

                    connectBoundDevice();
                }
            }
        });
    }

    public static BleConnectionManager getInstance() {
        if (instance == null) {
            instance = new BleConnectionManager();
        }
        return instance;
    }

    public void startConnectBoundDevice() {
        // Clears the in-progress flag so that it does not turn away the delayed
        // connectBoundDevice.
        serviceConnecting = false;
        connectHandler.sendEmptyMessageDelayed(MSG_CONNECT, 300);
    }

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that creates the singleton.
     */
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    connectBoundDevice();
                    break;
            }
        }
    };

    private void connectBoundDevice() {
        // Does nothing while already connected or while a connect is outstanding, so retries do
        // not stack up.
        if (BleStatusHelper.isBleConnected() || serviceConnecting) {
            return;
        }

        // The state event is posted before the MAC check, so it goes out even when no device is
        // bound.
        EventPoster.postEvent(new BleConnectStateEvent(1001));

        String boundMacAddr = AppPreferences.getBoundMacAddr();
        // serviceManager is null after release, and a delayed MSG_CONNECT queued earlier can still
        // arrive here.
        if (TextUtils.isEmpty(boundMacAddr) || serviceManager == null) {
            return;
        }

        boolean connected = serviceManager.connect(boundMacAddr);
        // A false return schedules another attempt 300 ms later, and this repeats for as long as
        // connect keeps failing.
        if (!connected) {
            startConnectBoundDevice();
            LogUtils.e("connect error: " + connected);
        } else {
            serviceConnecting = true;
            LogUtils.d("connecting");
        }
    }

    public void release() {
        // Disconnects and unbinds before dropping the references; the cleared connecting and
        // connected flags make BleStatusHelper report no link afterwards.
        serviceManager.disConnect();
        serviceManager.unBindService();
        serviceManager = null;
        instance = null;
        bleService = null;
        serviceConnectedFlag = false;
        serviceConnecting = false;
        serviceConnected = false;

        NotificationHelper.getInstance().close();
    }

    public static boolean isBleServiceInstance() {
        return serviceConnectedFlag;
    }

    public static boolean isBleServiceConnecting() {
        return serviceConnecting;
    }

    public static void setBleServiceConnecting(boolean isConnecting) {
        serviceConnecting = isConnecting;
    }

    public static boolean isBleServiceDisconnected() {
        return serviceDisconnected;
    }

    public static void setBleServiceDisconnected(boolean isDisconnected) {
        serviceDisconnected = isDisconnected;
    }

    public static boolean isBleServiceConnected() {
        return serviceConnected;
    }

    public static void setBleServiceConnected(boolean isConnected) {
        serviceConnected = isConnected;
    }

    public static boolean isSupportWechatSport() {
        if (!serviceConnected) {
            return false;
        }

        // UUIDs are compared as lowercase strings, so letter case on either side does not matter.
        String target = AppConstants.UUID_SERVICE_FEE7.toString().toLowerCase();

        // Reads through the static instance, so getInstance must have run and release must not
        // have run since.
        List<BluetoothGattService> serviceList = instance.serviceManager.getBleService().getSupportedGattServices();
        if (serviceList == null) {
            return false;
        }

        for (BluetoothGattService gattService : serviceList) {
            String service = gattService.getUuid().toString().toLowerCase();

            LogUtils.d("service: " + service);
            if (TextUtils.equals(service, target)) {
                return true;
            }
        }

        return false;
    }

}
