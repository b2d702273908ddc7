/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here. This is the SDK's command writer (obfuscated name h). It takes every command the app
 * sends, but with no band linked nothing can be written: each command reports the link as
 * disconnected (result 19) through the app's ICallback. A linked simulated band (a_2) takes the
 * commands; what reached it is kept in {@link #received} (not an SDK member), so a test can see it.
 * It answers, later on the main thread, only these: an alarm (ids 1-3) with result 28 + id through
 * ICallback.OnResult; a dial/hand change with the write callback; the battery and version queries
 * with the SDK's broadcasts (actions d.ab, d.ac; extras get_ble_battery, get_ble_version; the
 * version only when one is set for the band); a sleep
 * sync, when the band holds a night ({@link #bandSleep}), by storing it in the store (g) as today's,
 * telling the SleepChangeListener and reporting the sync done (result 5); a step sync by storing each
 * day the band holds ({@link #bandSteps}) in the store under its date, reporting the sync started
 * (result 1), telling the StepChangeListener today's figures, if held (distance in km), and reporting
 * the sync done (result 2). Other commands go unanswered.
 */
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.b.d;

import com.yc.pedometer.a.f;
import com.yc.pedometer.a.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class h {

    private static h instance;

    /** Each command the linked band got: the method's name followed by its arguments. */
    public static final List<String> received = new ArrayList<>();

    /**
     * What the linked simulated band reports: its battery, version, last night and steps per date
     * (yyyyMMdd) (not SDK members).
     */
    public static int bandBattery = 80;
    public static String bandVersion;
    public static com.yc.pedometer.a.g bandSleep;
    public static final Map<String, i> bandSteps = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h getInstance(Context context) {
        if (instance == null) {
            instance = new h(context);
        }
        return instance;
    }

    private boolean write(String command, Object... args) {
        if (!a_2.getInstance(context).isLinked()) {
            a_2.getInstance(context).reportDisconnected();
            return false;
        }
        received.add(command + Arrays.asList(args));
        return true;
    }

    /** The band's answer reaches the app's ICallback later, on the main thread. */
    private void answer(final Answer answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothLeService service = a_2.getInstance(context).getBleService();
                ICallback callback = service == null ? null : service.getICallback();
                if (callback != null) {
                    answer.to(callback);
                }
            }
        });
    }

    private interface Answer {
        void to(ICallback callback);
    }

    private void broadcast(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int option, int goalSteps,
                                          boolean quickView, boolean flag, int limit) {
        write("sendStepLenAndWeightToBLE", height, weight, option, goalSteps, quickView, flag, limit);
    }

    public void syncAllStepData() {
        if (write("syncAllStepData")) {
            for (Map.Entry<String, i> day : bandSteps.entrySet()) {
                g.getInstance(context).storeSteps(day.getKey(), day.getValue());
            }
            final i today = bandSteps.get(com.yc.pedometer.b.a_2.getCalendar(0));
            answer(new Answer() {
                @Override
                public void to(ICallback callback) {
                    callback.OnResult(true, 1);
                    StepChangeListener listener = b.getInstance(context).stepChangeListener;
                    if (today != null && listener != null) {
                        listener.onStepChange(today.getStep(), today.getDistance() / 1000, today.getCalories());
                    }
                    callback.OnResult(true, 2);
                }
            });
        }
    }

    public void syncAllSleepData() {
        if (write("syncAllSleepData") && bandSleep != null) {
            g.getInstance(context).storeSleep(bandSleep);
            answer(new Answer() {
                @Override
                public void to(ICallback callback) {
                    SleepChangeListener listener = SleepSdkManager.getInstance(context).sleepChangeListener;
                    if (listener != null) {
                        listener.onSleepChange();
                    }
                    callback.OnResult(true, 5);
                }
            });
        }
    }

    public void sendToSetAlarmCommand(final int id, int hour, int minute, int repeat, boolean on, int vibrationTimes) {
        if (write("sendToSetAlarmCommand", id, hour, minute, repeat, on, vibrationTimes) && id >= 1 && id <= 3) {
            answer(new Answer() {
                @Override
                public void to(ICallback callback) {
                    callback.OnResult(true, 28 + id);
                }
            });
        }
    }

    public void sendToReadBLEBattery() {
        if (write("sendToReadBLEBattery")) {
            broadcast(new Intent(d.ab).putExtra("get_ble_battery", bandBattery));
        }
    }

    public void sendToReadBLEVersion() {
        if (write("sendToReadBLEVersion") && bandVersion != null) {
            broadcast(new Intent(d.ac).putExtra("get_ble_version", bandVersion));
        }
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
        if (write("controlDialSwitchAandLeftRightHand", dialMode, switchMode)) {
            answer(new Answer() {
                @Override
                public void to(ICallback callback) {
                    callback.onCharacteristicWriteCallback(0);
                }
            });
        }
    }

    public void queryDeviceFearture() {
        write("queryDeviceFearture");
    }
}
