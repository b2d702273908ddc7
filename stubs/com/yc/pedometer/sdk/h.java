/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's command writer (obfuscated name h). It takes every command the app
 * sends, but with no band linked nothing can be written: each command reports the link as
 * disconnected (result 19) through the app's ICallback. A linked simulated band (a_2) takes the
 * commands and answers none; what reached it is kept in {@link #received} (not an SDK member), so a
 * test can see it.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.a.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {

    private static h instance;

    /** Each command the linked band got: the method's name followed by its arguments. */
    public static final List<String> received = new ArrayList<>();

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

    private void write(String command, Object... args) {
        if (!a_2.getInstance(context).isLinked()) {
            a_2.getInstance(context).reportDisconnected();
        } else {
            received.add(command + Arrays.asList(args));
        }
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int option, int goalSteps,
                                          boolean quickView, boolean flag, int limit) {
        write("sendStepLenAndWeightToBLE", height, weight, option, goalSteps, quickView, flag, limit);
    }

    public void syncAllStepData() {
        write("syncAllStepData");
    }

    public void syncAllSleepData() {
        write("syncAllSleepData");
    }

    public void sendToSetAlarmCommand(int id, int hour, int minute, int repeat, boolean on, int vibrationTimes) {
        write("sendToSetAlarmCommand", id, hour, minute, repeat, on, vibrationTimes);
    }

    public void sendToReadBLEBattery() {
        write("sendToReadBLEBattery");
    }

    public void sendToReadBLEVersion() {
        write("sendToReadBLEVersion");
    }

    public void sendNumberToBLE(String number, int type) {
        write("sendNumberToBLE", number, type);
    }

    public void sendOffHookCommand() {
        write("sendOffHookCommand");
    }

    public void sendTextToBle(String text, int type) {
        write("sendTextToBle", text, type);
    }

    public void sendIncallCommand(int vibrationTimes) {
        write("sendIncallCommand", vibrationTimes);
    }

    public void sendSmsCommand(int vibrationTimes) {
        write("sendSmsCommand", vibrationTimes);
    }

    public void sendQQWeChatVibrationCommand(int vibrationTimes) {
        write("sendQQWeChatVibrationCommand", vibrationTimes);
    }

    public void sendStopVibrationCommand() {
        write("sendStopVibrationCommand");
    }

    public void openShakeMode() {
        write("openShakeMode");
    }

    public void closeShakeMode() {
        write("closeShakeMode");
    }

    public void findBand(int vibrationTimes) {
        write("findBand", vibrationTimes);
    }

    public void sendRateTestCommand(int type) {
        write("sendRateTestCommand", type);
    }

    public void sendUnitAndHourFormatToBLE() {
        write("sendUnitAndHourFormatToBLE");
    }

    public void sendUnitAndHourFormatToBLE(int metricUnit, int hourFormat) {
        write("sendUnitAndHourFormatToBLE", metricUnit, hourFormat);
    }

    public void syncWeatherToBLEForXiaoYang(f weather) {
        write("syncWeatherToBLEForXiaoYang", weather);
    }

    public void queryDialMode() {
        write("queryDialMode");
    }

    public void controlDialSwitchAandLeftRightHand(byte dialMode, byte switchMode) {
        write("controlDialSwitchAandLeftRightHand", dialMode, switchMode);
    }

    public void queryDeviceFearture() {
        write("queryDeviceFearture");
    }
}
