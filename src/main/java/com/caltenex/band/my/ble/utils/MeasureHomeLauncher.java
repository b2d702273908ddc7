/*
 * Opens HomeActivity with a measurement type (heart rate 1 or blood pressure 2) and its raw bytes
 * attached as extras.
 */
package com.caltenex.band.my.ble.utils;

import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.ui.activity.HomeActivity;

public class MeasureHomeLauncher {
    public static final int MEASURE_TYPE_HEART_RATE = 1;
    public static final int MEASURE_TYPE_BLOOD_PRESSURE = 2;

    public static final String EXTRA_MEASURE_TYPE = "measure_type";
    public static final String EXTRA_MEASURE_DATA = "measure_data";

    /**
     * 启动主页面
     *
     * @param context context
     */
    public static void startHomeActivity(Context context,int type,byte[] data) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.putExtra(EXTRA_MEASURE_TYPE, type);
        intent.putExtra(EXTRA_MEASURE_DATA, data);
        // NEW_TASK is required when context is not an Activity, such as a Service; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
