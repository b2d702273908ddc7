/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's service binder (obfuscated name a_2): getting it binds the BLE
 * service, which the registered ServiceStatusCallback hears as status 39. A connect request is
 * accepted, but no band answers, so after the link timeout the ICallback hears "disconnected"
 * (result 19), as it would from a band out of reach. A test may simulate a band in reach
 * (setBandInReach): a connect to its address links, and the ICallback hears "connected" (result
 * 20) and "ready" (result 6); commands then go to that band, which answers what the command
 * writer (h) says it answers.
 */
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private static final int STATUS_SERVICE_BOUND = 39;
    private static final int RESULT_DISCONNECTED = 19;
    private static final int RESULT_CONNECTED = 20;
    private static final int RESULT_READY = 6;
    private static final long CONNECT_TIMEOUT_MS = 30000;

    private static a_2 instance;
    /** The address of the simulated band in reach, or null. */
    private static String bandInReach;
    private boolean linked;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeService bleService = new BluetoothLeService();
    private ServiceStatusCallback statusCallback;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            reportDisconnected();
        }
    };

    private final Runnable linkUp = new Runnable() {
        @Override
        public void run() {
            ICallback callback = bleService == null ? null : bleService.getICallback();
            if (callback != null) {
                linked = true;
                callback.OnResult(true, RESULT_CONNECTED);
                callback.OnResult(true, RESULT_READY);
            }
        }
    };

    private a_2() {
    }

    /** Simulates a band in reach at this address (null: none); it is not an SDK member. */
    public static void setBandInReach(String address) {
        bandInReach = address;
    }

    boolean isLinked() {
        return linked;
    }

    public static synchronized a_2 getInstance(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        statusCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bleService != null && statusCallback != null) {
                    statusCallback.OnServiceStatuslt(STATUS_SERVICE_BOUND);
                }
            }
        });
    }

    public BluetoothLeService getBleService() {
        return bleService;
    }

    /** Accepted while the service is bound; the answer comes through the ICallback. */
    public boolean connect(String address) {
        if (bleService == null) {
            return false;
        }
        handler.removeCallbacks(connectTimeout);
        if (address.equalsIgnoreCase(bandInReach)) {
            handler.post(linkUp);
        } else {
            handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
        }
        return true;
    }

    /** Drops a pending attempt or the link; the app asked for it, so nothing is reported. */
    public void disConnect() {
        handler.removeCallbacks(connectTimeout);
        handler.removeCallbacks(linkUp);
        linked = false;
    }

    public void unBindService() {
        disConnect();
        bleService = null;
        statusCallback = null;
        synchronized (a_2.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Tells the app's ICallback, on the main thread, that no band is linked. */
    void reportDisconnected() {
        linked = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ICallback callback = bleService == null ? null : bleService.getICallback();
                if (callback != null) {
                    callback.OnResult(false, RESULT_DISCONNECTED);
                }
            }
        });
    }
}
