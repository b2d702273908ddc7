/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's firmware updater (obfuscated name update.a_2). The vendor's firmware
 * server can't be had: a version check reports SERVER_UNREACHABLE to the listener, no newer
 * version is known, and starting an update reports a download failure (message 101) to the
 * handler.
 */
package com.yc.pedometer.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.sdk.OnServerCallbackListener;

public class a_2 {

    private static final int SERVER_UNREACHABLE = -1;
    private static final int NO_NEWER_VERSION = 0;
    private static final int MSG_DOWNLOAD_FAILED = 101;

    private static a_2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private OnServerCallbackListener serverCallbackListener;
    /** The newest version the server named; none, as no server answers. */
    private String serverVersion;

    private a_2() {
    }

    public static synchronized a_2 getInstance(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** No update progress is broadcast here, so there is nothing to receive. */
    public void registerBroadcastReceiver() {
    }

    public void unRegisterBroadcastReceiver() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnServerCallbackListener(OnServerCallbackListener listener) {
        this.serverCallbackListener = listener;
    }

    public void clearUpdateSetting() {
        serverVersion = null;
    }

    public int accessServerersionStatus(String localVersion) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serverCallbackListener != null) {
                    serverCallbackListener.OnServerCallback(SERVER_UNREACHABLE);
                }
            }
        });
        return SERVER_UNREACHABLE;
    }

    /** 1 would mean the server has a newer version than localVersion. */
    public int getBLEVersionStatus(String localVersion) {
        return NO_NEWER_VERSION;
    }

    public String getServerBtImgVersion() {
        return serverVersion;
    }

    public void startUpdateBLE() {
        if (handler != null) {
            handler.obtainMessage(MSG_DOWNLOAD_FAILED).sendToTarget();
        }
    }
}
