/*
 * Serialises commands to the band through the h SDK. Callers insert CommandPackets, and a Handler
 * drains the CommandQueue one packet at a time. processCmdQueue sends only when the link is up and
 * cmdReady is true. It then holds cmdReady false until sendCmdComplete runs, whether that call
 * comes from the command method itself, through the public method, or from a 100-second timeout
 * that also resets step and sleep sync status. Several notification commands queue follow-up text
 * and alert packets instead of talking to the band directly. release stops processing and drops
 * the singleton.
 */
package com.caltenex.band.my.ble.yc.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.command.CommandQueue;
import com.caltenex.band.my.ble.yc.a.YcCallbackHandler;
import com.caltenex.band.my.ble.yc.b.MetricUnitConverter;
import com.caltenex.band.my.ble.yc.b.TimeSystemConverter;
import com.caltenex.band.my.ble.yc.b.WeatherConverter;
import com.caltenex.band.my.location.LocationHelper;
import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.yc.pedometer.b.c;
import com.yc.pedometer.b.d;
import com.yc.pedometer.sdk.h;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YcCommandManager {

    private static final int INCALL_VIBRATION_TIMES = 6;
    private static final int SMS_VIBRATION_TIMES = 3;
    private static final int SOCIAL_VIBRATION_TIMES = 2;
    private static final int FIND_BAND_TIMES = 5;
    private static final int ALARM_VIBRATION_TIMES = 5;
    /**
     * These are Handler message codes, and MSG_RESET_STEP_SLEEP also serves as the timeout for
     * each command.
     */
    private static final int MSG_SYNC_USER = 102;
    private static final int MSG_PROCESS_QUEUE = 103;
    private static final int MSG_RESET_STEP_SLEEP = 104;

    private static YcCommandManager instance;

    /**
     * True when no command is waiting for completion; processCmdQueue sends only while it is set,
     * so at most one command is in flight at a time.
     */
    private boolean cmdReady = true;

    private h ycSdk;
    private CommandQueue cmdQueue;
    public static final int CMD_SET_ALARM_FLAG = 4;

    /**
     * Command codes that processCmdQueue reads from CommandPacket.getCmd; each one selects one
     * dispatch case.
     */
    public static final byte CMD_USER_INFO = 1;
    public static final byte CMD_SYNC_STEP = 2;
    public static final byte CMD_SYNC_SLEEP = 3;
    public static final byte CMD_SET_ALARM = 4;
    public static final byte CMD_READ_BATTERY = 5;
    public static final byte CMD_SEND_NUMBER = 6;

    public static final byte CMD_SEND_SMS_CONTENT = 7;

    public static final byte CMD_SEND_OTHER_CONTENT = 8;

    public static final byte CMD_CALL_OFF_HOOK = 9;

    /**
     * 发送来电报警、短信报警、QQ微信等报警
     */
    public static final byte CMD_CALL_ALERT = 10;

    /**
     * 停止报警
     */
    public static final byte CMD_STOP_VIBRATION = 11;

    public static final byte CMD_OPEN_SHAKE = 12;

    public static final byte CMD_CLOSE_SHAKE = 13;

    public static final byte CMD_SEND_NOTIFICATION = 14;
    public static final byte CMD_SEND_TEXT = 15;

    public static final byte CMD_FIND_BAND = 16;

    public static final byte CMD_RATE_TEST = 17;

    public static final byte CMD_READ_VERSION = 18;

    public static final byte CMD_SYNC_WEATHER = 19;

    public static final byte CMD_SYNC_UNIT = 20;
    public static final byte CMD_USER_INFO_QUICK_VIEW = 21;
    public static final byte CMD_USER_INFO_GOAL = 22;
    public static final byte CMD_QUERY_DIAL = 23;
    public static final byte CMD_DIAL_SWITCH = 24;
    public static final byte CMD_UNIT_HOUR_FORMAT = 25;
    public static final byte CMD_QUERY_FEATURE = 32;
    /**
     * Code of the packet most recently taken from the queue, set before dispatch.
     */
    public int lastCmd;

    private YcCommandManager() {
        ycSdk = h.getInstance(CrpApplication.getContext());
        cmdQueue = new CommandQueue();
    }

    public static YcCommandManager getInstance() {
        if (instance == null) {
            instance = new YcCommandManager();
        }
        return instance;
    }

    public void release() {
        // Clearing cmdReady and cmdQueue makes any later drain request return early. Removing all
        // messages cancels pending user-info sends, timeouts and the delayed stop-vibration
        // runnable.
        cmdReady = false;
        ycSdk = null;
        cmdQueue = null;
        commandHandler.removeCallbacksAndMessages(null);
        instance = null;
    }

    /**
     * Returns false only for a null packet. Otherwise it queues the packet with PRIORITY_NONE and
     * posts a drain request, which does nothing while a command is still in flight.
     */
    public boolean insertCmdQueue(CommandPacket packet) {
        if (packet == null) {
            return false;
        }

        cmdQueue.insertCmdQueue(packet, CommandQueue.PRIORITY_NONE);
        commandHandler.sendEmptyMessage(MSG_PROCESS_QUEUE);
        return true;
    }

    /**
     * Package-private Handler from the no-argument constructor, so queue processing, delayed
     * user-info sends and timeouts run on the looper of the thread that first calls getInstance.
     */
    Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROCESS_QUEUE:
                    processCmdQueue();
                    break;
                case MSG_SYNC_USER:
                    sendUserInfo();
                    break;
                // The timeout path resets YcCallbackHandler's step and sleep sync state and then
                // frees the queue as if the command had completed.
                case MSG_RESET_STEP_SLEEP:
                    YcCallbackHandler.getInstance().resetStepAndSleepSyncStatus();
                    sendCmdComplete();
                    break;
                default:
                    break;
            }
        }
    };

    private void processCmdQueue() {
        // If any check fails, the packet stays queued until a later insert or sendCmdComplete
        // posts another drain request.
        if (!BleStatusHelper.isBleConnected() || !cmdReady || cmdQueue == null
                || !cmdQueue.hasCmd()) {
            return;
        }

        CommandPacket packet = cmdQueue.remove();
        if (packet != null) {
            lastCmd = packet.getCmd();
            LogUtils.d("send cmd: " + lastCmd);
            // Cleared before dispatch so that a command which completes synchronously can set it
            // back to true; the check after the switch relies on this.
            cmdReady = false;
            switch (packet.getCmd()) {
                case CMD_USER_INFO:
                    // User info is sent one second later from the handler, and cmdReady stays
                    // false in the meantime.
                    commandHandler.sendEmptyMessageDelayed(MSG_SYNC_USER, 1000);
                    break;
                case CMD_SYNC_STEP:
                    syncStepData();
                    break;
                case CMD_SYNC_SLEEP:
                    syncSleepData();
                    break;
                case CMD_SET_ALARM:
                    setAlarm(packet.getData());
                    break;
                case CMD_READ_BATTERY:
                    readBattery();
                    break;
                case CMD_SEND_NUMBER:
                    sendNumber(packet.getContent());
                    break;
                case CMD_SEND_SMS_CONTENT:
                    // SMS and other-content types each become a text packet plus an alert packet;
                    // see queueTextContent.
                    queueTextContent(d.ah, packet.getContent());
                    break;
                case CMD_SEND_OTHER_CONTENT:
                    queueTextContent(d.ag, packet.getContent());
                    break;
                case CMD_CALL_OFF_HOOK:
                    sendOffHook();
                    break;
                case CMD_CALL_ALERT:
                    sendCallAlert(packet.getType());
                    break;
                case CMD_STOP_VIBRATION:
                    stopVibration();
                    break;
                case CMD_OPEN_SHAKE:
                    openShakeMode();
                    break;
                case CMD_CLOSE_SHAKE:
                    closeShakeMode();
                    break;
                case CMD_SEND_NOTIFICATION:
                    handleNotification(packet.getType(), packet.getContent());
                    break;
                case CMD_SEND_TEXT:
                    sendTextToBle(packet.getType(), packet.getContent());
                    break;
                case CMD_FIND_BAND:
                    findBand();
                    break;
                case CMD_RATE_TEST:
                    sendRateTest(packet.getType());
                    break;
                case CMD_READ_VERSION:
                    readVersion();
                    break;
                case CMD_SYNC_WEATHER:
                    syncWeather();
                    break;
                case CMD_SYNC_UNIT:
                    syncUnitAndHourFormat();
                    break;
                case CMD_USER_INFO_QUICK_VIEW:
                    sendUserInfo();
                    break;
                case CMD_USER_INFO_GOAL:
                    sendUserInfo();
                    break;
                case CMD_QUERY_DIAL:
                    queryDialMode();
                    break;
                case CMD_DIAL_SWITCH:
                    setDialSwitch(packet.getData());
                    break;
                case CMD_UNIT_HOUR_FORMAT:
                    setUnitAndHourFormat(packet.getData());
                    break;
                case CMD_QUERY_FEATURE:
                    queryDeviceFeature();
                    break;
            }

            // Posted only for commands still in flight after the switch. sendCmdComplete
            // removes every pending timeout message.
            if (!cmdReady) {
                scheduleResetCmd();
            }
        }
    }

    private void sendUserInfo() {
        int height = AppPreferences.getUserHeight();
        int weight = AppPreferences.getUserWeight();
        int goalSteps = AppPreferences.getUserGoalSteps();
        boolean isSupportQuickView = AppPreferences.isDeviceQuickView();
        // Like the other direct SDK calls below, this signals no completion itself, so the queue
        // waits for sendCmdComplete or the timeout.
        ycSdk.sendStepLenAndWeightToBLE(height, weight, 5, goalSteps,
                isSupportQuickView, false, 120);
    }

    private void syncStepData() {
        ycSdk.syncAllStepData();
    }

    private void syncSleepData() {
        ycSdk.syncAllSleepData();
    }

    private void setAlarm(byte[] data) {
        // Expects at least five bytes: id, hour, minute, repeat and a switch byte where only 1
        // means on. Shorter data completes at once without sending anything.
        if (data == null || data.length < 5) {
            sendCmdComplete();
            return;
        }

        // Each byte widens to int with its sign, so 0xFF arrives as -1.
        int id = data[0];
        int hour = data[1];
        int minute = data[2];
        int repeat = data[3];
        boolean switchFlag = data[4] == 1 ? true : false;

        ycSdk.sendToSetAlarmCommand(id, hour, minute, repeat, switchFlag, ALARM_VIBRATION_TIMES);
    }

    private void readBattery() {
        ycSdk.sendToReadBLEBattery();
    }

    private void sendNumber(String number) {
        // An empty number completes at once, so the queue is not held until the timeout.
        if (TextUtils.isEmpty(number)) {
            sendCmdComplete();
            return;
        }

        LogUtils.d("number: " + number);

        // The number is always sent with the d.ah type.
        ycSdk.sendNumberToBLE(number, d.ah);
    }

    private void queueTextContent(int type, String content) {
        LogUtils.d("content: " + content + ";type: " + type);

        // Completes before queueing so the follow-up packets can be dispatched; the text packet is
        // inserted before the alert packet.
        sendCmdComplete();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        queueTextSend(type, content);
        queueCallAlert(type);
    }

    private void sendOffHook() {
        ycSdk.sendOffHookCommand();

        // One second after the off-hook command, a stop-vibration packet is queued; the off-hook
        // command itself still waits for completion or the timeout.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommandPacket packet = new CommandPacket(null, YcCommandManager.CMD_STOP_VIBRATION);
                insertCmdQueue(packet);
            }
        }, 1000);
    }

    private void handleNotification(int type, String content) {
        // Completes immediately. Only d.ae and type 4 produce follow-up text and alert packets,
        // and any other type drops the notification.
        sendCmdComplete();

        if (type != d.ae && type != 4) {
            return;
        }

        queueTextSend(type, content);
        queueCallAlert(type);
    }

    private void queueCallAlert(int type) {
        CommandPacket alertPkg = new CommandPacket(CMD_CALL_ALERT);
        alertPkg.setType(type);
        insertCmdQueue(alertPkg);
    }

    private void queueTextSend(int type, String content) {
        CommandPacket sendTextPkg = new CommandPacket(null, CMD_SEND_TEXT);
        sendTextPkg.setType(type);
        sendTextPkg.setContent(content);
        insertCmdQueue(sendTextPkg);
    }

    private void sendTextToBle(int type, String content) {
        if (TextUtils.isEmpty(content)) {
            sendCmdComplete();
            return;
        }

        // Maps the packet type to the SDK message type: d.ag gives 0, d.ah gives 3, d.ae gives 1
        // and 4 gives 2. Anything else stays -1 and completes without sending.
        int msgType = -1;
        if (type == d.ag) {
            msgType = 0;
        } else if (type == d.ah) {
            msgType = 3;
        } else if (type == d.ae) {
            msgType = 1;
        } else if (type == 4) {
            msgType = 2;
        }

        if (msgType < 0) {
            sendCmdComplete();
            return;
        }

        LogUtils.d("msgType: " + msgType + " content: " + content);
        ycSdk.sendTextToBle(content, msgType);
    }

    private void sendCallAlert(int type) {
        // d.ag sends 6 vibrations, d.ah sends SMS_VIBRATION_TIMES (3), and d.ae or 4 send
        // SOCIAL_VIBRATION_TIMES (2). Any other type sends nothing, and the command stays in
        // flight until the timeout.
        if (type == d.ag) {
            ycSdk.sendIncallCommand(6);
        } else if (type == d.ah) {
            ycSdk.sendSmsCommand(SMS_VIBRATION_TIMES);
        } else if (type == d.ae || type == 4) {
            ycSdk.sendQQWeChatVibrationCommand(SOCIAL_VIBRATION_TIMES);
        }
    }

    private void stopVibration() {
        ycSdk.sendStopVibrationCommand();
    }

    private void openShakeMode() {
        ycSdk.openShakeMode();
    }

    private void closeShakeMode() {
        ycSdk.closeShakeMode();
    }

    private void findBand() {
        ycSdk.findBand(FIND_BAND_TIMES);
    }

    private void sendRateTest(int type) {
        ycSdk.sendRateTestCommand(type);
    }

    private void readVersion() {
        ycSdk.sendToReadBLEVersion();
    }

    private void syncUnitAndHourFormat() {
        int timeSystem = AppPreferences.getTimeSystem();

        LogUtils.d("timeSystem: " + timeSystem);

        // A negative stored time system saves the unit switch into BandPreferences and uses the
        // no-argument SDK call. Otherwise both values are converted from the app settings and
        // passed in.
        if (timeSystem < 0) {
            BandPreferences.getInstance().saveMetricUnit();
            ycSdk.sendUnitAndHourFormatToBLE();
        } else {
            int metricUnit = MetricUnitConverter.myMetriceUnitForYc(AppPreferences.isSwitchImperialUnit());
            int hourFormat = TimeSystemConverter.myTimeSystemForYc(timeSystem);
            ycSdk.sendUnitAndHourFormatToBLE(metricUnit, hourFormat);
        }
    }

    private void setUnitAndHourFormat(byte[] data) {
        // Needs two bytes, the unit and then the hour format, each passed on as a sign-extended
        // int.
        if (data == null || data.length < 2) {
            return;
        }

        int metricUnit = data[0];
        int hourFormat = data[1];

        ycSdk.sendUnitAndHourFormatToBLE(metricUnit, hourFormat);
    }

    private void syncWeather() {
        // The 8192 feature check and the push-weather setting must both pass; otherwise the
        // command completes without sending.
        boolean supportFunction = c.isSupportFunction(CrpApplication.getContext(), 8192);
        LogUtils.d("supportFunction: " + supportFunction);
        if (!AppPreferences.isPushWeatherInfo() || !supportFunction) {
            sendCmdComplete();
            return;
        }

        // The city lookup and the weather request run on the io scheduler, and the result is
        // observed on the main thread, where the h SDK is called.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A saved city is used directly. Without one, location is started and then stopped
                // in its first callback, and the city from that callback feeds the chain.
                String location = AppPreferences.getWeatherLocationCity();
                if (TextUtils.isEmpty(location)) {
                    LocationHelper.getInstance().startLocation(CrpApplication.getContext(), new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            LocationHelper.getInstance().stopLocation();

                            String city = aMapLocation.getCity();
                            LogUtils.d("locationCity: " + city);

                            if (!TextUtils.isEmpty(city)) {
                                subscriber.onNext(city);
                                subscriber.onCompleted();
                            } else {
                                // An empty city ends the chain with an error, which reaches
                                // onError and frees the queue.
                                subscriber.onError(new Throwable("locationCity is null"));
                            }
                        }
                    }, true);
                } else {
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<WeatherInfo>>() {
                    @Override
                    public Observable<WeatherInfo> call(String city) {
                        // The city is turned into a weather request that carries the stored token.
                        String token = AppPreferences.getToken();
                        return RetrofitClient.getApiStores().getWeatherInfo(token, city);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeatherInfo>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        unsubscribe();
                        sendCmdComplete();
                    }

                    @Override
                    public void onNext(WeatherInfo weatherInfo) {
                        com.yc.pedometer.a.f ycWeatherInfo = WeatherConverter.formatWeatherInfo(weatherInfo);
                        // A null conversion sends nothing to the band and frees the queue.
                        if (ycWeatherInfo == null) {
                            sendCmdComplete();
                        } else if (ycSdk != null) {
                            ycSdk.syncWeatherToBLEForXiaoYang(ycWeatherInfo);
                        }
                    }
                });
    }

    private void queryDialMode() {
        ycSdk.queryDialMode();
    }

    private void setDialSwitch(byte[] data) {
        // Needs two bytes, the dial mode and then the switch mode, passed on unchanged.
        if (data == null || data.length < 2) {
            return;
        }

        byte dialMode = data[0];
        byte switchMode = data[1];
        ycSdk.controlDialSwitchAandLeftRightHand(dialMode, switchMode);
    }

    private void queryDeviceFeature() {
        ycSdk.queryDeviceFearture();
    }

    /**
     * Public entry that frees the queue: it marks the manager ready, cancels the pending timeout
     * and posts the next drain request.
     */
    public void sendCmdComplete() {
        LogUtils.d("---sendCmdComplete---");

        cmdReady = true;
        removeResetCmd();
        commandHandler.sendEmptyMessage(MSG_PROCESS_QUEUE);
    }

    // Frees the queue again if no completion arrives for the sent command
    private void scheduleResetCmd() {
        // 100000 ms gives each in-flight command 100 seconds.
        commandHandler.sendEmptyMessageDelayed(MSG_RESET_STEP_SLEEP, 100000);
    }

    public void removeResetCmd() {
        commandHandler.removeMessages(MSG_RESET_STEP_SLEEP);
    }

}
