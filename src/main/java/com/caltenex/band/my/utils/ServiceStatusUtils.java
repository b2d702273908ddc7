/*
 * Checks whether a service with a given class name is running and whether a given activity is at
 * the top of the most recent task. It also starts or stops a service so its running state matches
 * a wanted flag. updateServiceStatus relies on isServiceRunning, comparing against the service
 * class's full name.
 */
package com.caltenex.band.my.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class ServiceStatusUtils {

    public static boolean isServiceRunning(Context context, String serviceName) {
        LogUtils.logError("--- "+serviceName);
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are examined. The match is an exact class-name
        // comparison, and each name is logged.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            String servicename =serviceList.get(i).service.getClassName().toString();
            LogUtils.logError("==== "+servicename);
            if ( servicename.equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at the single most recent task and compares the class name of its top activity. A
        // null context or an empty name gives false.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        return taskList != null && taskList.size() > 0
                && className.equals(taskList.get(0).topActivity.getClassName());
    }

    public static void updateServiceStatus(Context context, boolean isOpen, Class serviceClass) {
        boolean isServiceRunning = isServiceRunning(context, serviceClass.getName());
        Intent service = new Intent(context, serviceClass);
        // Acts only when the wanted state and the current state differ, so repeated calls with the
        // same flag do nothing.
        if (isOpen && !isServiceRunning) {
            LogUtils.logError("");
            context.startService(service);
        } else if (!isOpen && isServiceRunning) {
            LogUtils.logError("");
            context.stopService(service);
        }
    }
}
