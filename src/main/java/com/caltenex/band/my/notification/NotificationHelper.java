/*
 * Keeps one ongoing, non-cancelable status notification whose text reflects Bluetooth state, a
 * running mode, or today's steps against the goal. The setters change a shared builder and return
 * the singleton for chaining. show posts the notification under a fixed id, so each call replaces
 * it instead of adding a new one.
 */
package com.caltenex.band.my.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;

/**
 * 通知栏工具类
 * 开启:
 * setContentIntent(intent)
 * setContentText(currentStep, isBluetoothEnable)
 * show()
 *
 */
public class NotificationHelper {
    /**
     * Because the id is fixed, show replaces and close removes the same notification.
     */
    public static final int NOTIFICATION_ID = 1;
    private static NotificationHelper instance;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private Context context;

    /**
     * When set, this overrides the step text but not the Bluetooth-off text. It takes effect only
     * on the next setContentText call.
     */
    private boolean runMode = false;

    private NotificationHelper() {
        this.context = CrpApplication.getContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Options set here persist; later setters change only the intent and the text.
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false);
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationHelper setContentIntent(Intent intent) {
        // With request code and flags both 0, an intent equal to an earlier one gets the existing
        // PendingIntent back, keeping its old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notificationBuilder.setContentIntent(pendingIntent);
        return instance;
    }

    public NotificationHelper setContentText(int currentStep,boolean isBluetoothEnable) {
        String contentText;
        // Checks run in priority order: Bluetooth off, run mode, unknown step count (negative),
        // then steps. For example, step -1 with Bluetooth on and run mode off gives the default
        // text.
        if (!isBluetoothEnable) {
            contentText = context.getString(R.string.notification_bluetooth_state_off);
        }else if(runMode){
            contentText = context.getString(R.string.notification_run_content_text);
        } else if(currentStep < 0) {
            contentText = context.getString(R.string.notification_content_text);
        } else {
            // In Chinese the count is appended after the label; other locales format it into the
            // label. The target text and the user's goal step count are then appended.
            contentText = LocaleUtils.isZH() ?
                    context.getString(R.string.current_step) + currentStep :
                    String.format(context.getString(R.string.current_step), currentStep);
            contentText += context.getString(R.string.target_today)
                    + AppPreferences.getUserGoalSteps();
        }

        notificationBuilder.setContentText(contentText);
        return instance;
    }

    public Notification build() {
        return notificationBuilder.build();
    }

    public void show() {
        // Each call builds a fresh notification from the builder, so text changes appear only
        // after show.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void close() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public void setRunMode(boolean runMode) {
        this.runMode = runMode;
    }
}
