/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's command writer (obfuscated name h). It takes every command the app
 * sends, but with no band linked nothing can be written: each command reports the link as
 * disconnected (result 19) through the app's ICallback. A linked simulated band (a_2) takes the
 * commands and answers none.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.a.f;

public class h {

    private static h instance;

    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h getInstance(Context context) {
        if (instance == null) {
            instance = new h(context);
        }
        return instance;
    }

    private void write() {
        if (!a_2.getInstance(context).isLinked()) {
            a_2.getInstance(context).reportDisconnected();
        }
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int option, int goalSteps,
                                          boolean quickView, boolean flag, int limit) {
        write();
    }

    public void syncAllStepData() {
        write();
    }

    public void syncAllSleepData() {
        write();
    }

    public void sendToSetAlarmCommand(int id, int hour, int minute, int repeat, boolean on, int vibrationTimes) {
        write();
    }

    public void sendToReadBLEBattery() {
        write();
    }

    public void sendToReadBLEVersion() {
        write();
    }

    public void sendNumberToBLE(String number, int type) {
        write();
    }

    public void sendOffHookCommand() {
        write();
    }

    public void sendTextToBle(String text, int type) {
        write();
    }

    public void sendIncallCommand(int vibrationTimes) {
        write();
    }

    public void sendSmsCommand(int vibrationTimes) {
        write();
    }

    public void sendQQWeChatVibrationCommand(int vibrationTimes) {
        write();
    }

    public void sendStopVibrationCommand() {
        write();
    }

    public void openShakeMode() {
        write();
    }

    public void closeShakeMode() {
        write();
    }

    public void findBand(int vibrationTimes) {
        write();
    }

    public void sendRateTestCommand(int type) {
        write();
    }

    public void sendUnitAndHourFormatToBLE() {
        write();
    }

    public void sendUnitAndHourFormatToBLE(int metricUnit, int hourFormat) {
        write();
    }

    public void syncWeatherToBLEForXiaoYang(f weather) {
        write();
    }

    public void queryDialMode() {
        write();
    }

    public void controlDialSwitchAandLeftRightHand(byte dialMode, byte switchMode) {
        write();
    }

    public void queryDeviceFearture() {
        write();
    }
}
