/*
 * Listens for posted notifications and forwards them to MessageNotifier only when
 * NotificationMonitor is absent or not connected, so the listener serves as the second path.
 * onCreate also starts the Bluetooth connection service. onDestroy clears the static instance and
 * posts a NotificationServiceDestroyedEvent. The static instance is set in onListenerConnected,
 * and isRunning reports it.
 */
package com.caltenex.band.my.service;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.NotificationServiceDestroyedEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.service.message.MessageNotifier;
import com.caltenex.band.my.utils.LogUtils;

/**
 * Notification listener service
 */
public class NotificationService extends NotificationListenerService {


    private static NotificationService service;

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 21 the system has no onListenerConnected callback, so it is called here by
        // hand to set the static instance.
        if (Build.VERSION.SDK_INT < 21) {
            onListenerConnected();
        }
        LogUtils.logDebug("NotificationService onCreate...");
        BleServiceUtils.startBluetoothConnectService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        service = null;
        EventPoster.postEvent(new NotificationServiceDestroyedEvent());
        LogUtils.logDebug("NotificationService onDestroy...");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification listener) {
        NotificationMonitor notificationMonitor = NotificationMonitor.getInstance();
        // Skips forwarding when the accessibility monitor is live, because that service already
        // forwards notifications from its own events.
        if (notificationMonitor == null || !notificationMonitor.isServiceConnected()) {
            MessageNotifier.sendNewMessageNotification(listener.getNotification(), listener.getPackageName());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification listener) {
    }

    @Override
    public void onListenerConnected() {
        // The superclass method exists only from API 21, so it is called only there; the static
        // instance is set on every API level.
        if (Build.VERSION.SDK_INT >= 21) {
            super.onListenerConnected();
        }
        service = this;
    }

    /**
     * False until onListenerConnected has run, and false again after onDestroy.
     */
    public static boolean isRunning() {
        return service != null;
    }

}
