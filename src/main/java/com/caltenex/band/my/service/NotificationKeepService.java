package com.caltenex.band.my.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.support.annotation.Nullable;

import com.caltenex.band.my.event.NotificationServiceDestroyedEvent;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NotificationAccessUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知监听保活服务
 * <p>
 * Started by BluetoothConnectService through BleServiceUtils. When notification access is
 * granted but NotificationService is not connected (killed, or never bound after an update), the
 * listener component is disabled and enabled again so that the system binds it anew. NotificationService
 * posts NotificationServiceDestroyedEvent from onDestroy, which triggers the same check.
 */
public class NotificationKeepService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureNotificationListener();
        // 保活服务
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * NotificationService 被销毁
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationServiceDestroyed(NotificationServiceDestroyedEvent event) {
        ensureNotificationListener();
    }

    private void ensureNotificationListener() {
        // Without notification access the system would not bind the listener anyway.
        if (!NotificationAccessUtils.isNotificationEnabled(this) || NotificationService.isRunning()) {
            return;
        }
        LogUtils.logDebug("NotificationKeepService rebind NotificationService");
        ComponentName component = new ComponentName(this, NotificationService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(component);
        }
    }
}
