/*
 * Receives notification-change events through an accessibility service and hands each posted
 * Notification, with its source package, to MessageNotifier. onServiceConnected stores the running
 * instance in a static field and sets a connected flag, and onDestroy clears both.
 * NotificationService reads these through getInstance and isServiceConnected. It forwards
 * notifications itself only when this service is absent or not connected.
 */
package com.caltenex.band.my.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.caltenex.band.my.service.message.MessageNotifier;
import com.caltenex.band.my.utils.LogUtils;

public class NotificationMonitor extends AccessibilityService {

    /**
     * Null before the first connect and after destroy; set in onServiceConnected.
     */
    private static NotificationMonitor service;
    private boolean isServiceConnected = false;

    public static NotificationMonitor getInstance() {
        return service;
    }

    @Override
    protected void onServiceConnected() {
        service = this;
        isServiceConnected = true;
        LogUtils.logError("onServiceConnected");
        // 声明可以从服务中获取的事件
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
        // Only notification-state events are delivered. The 500 ms notificationTimeout is the
        // least gap the system keeps between two events of the same type.
        serviceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        serviceInfo.notificationTimeout = 500;
        setServiceInfo(serviceInfo);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Parcelable parcelable = accessibilityEvent.getParcelableData();

            // This event type also fires for toasts, which carry no Notification parcel; the
            // instanceof check drops those and null data.
            if (parcelable instanceof Notification) {
                String packageName = (String) accessibilityEvent.getPackageName();
                MessageNotifier.sendNewMessageNotification((Notification) parcelable, packageName);
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        service = null;
        isServiceConnected = false;
    }

    public boolean isServiceConnected() {
        return isServiceConnected;
    }
}
