/*
 * Opens the system screen for granting notification-listener access, and checks whether this app's
 * package is among the packages that hold it.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.util.Set;

/**
 * @Description: 通知访问
 */

public class NotificationAccessUtils {

    public static void openNotificationAccess(Context context) {
        // The given context starts the activity as it is, without a NEW_TASK flag.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 是否允许通知访问
     */
    public static boolean isNotificationEnabled(Context context) {
        // True only if a granted listener package equals this app's package name.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);

        for (String packageName : packageNames) {
            if (TextUtils.equals(packageName, context.getPackageName())) {
                return true;
            }
        }

        return false;
    }
}
