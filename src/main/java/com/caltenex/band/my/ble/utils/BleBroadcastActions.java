/*
 * Holds the Intent action names and extra keys that Bluetooth code and its receivers share for
 * broadcasts about connection state, data pushes, sync results, firmware update steps and band
 * commands.
 */
package com.caltenex.band.my.ble.utils;

/**
 * Every action starts with ACTION_PREFIX, so ACTION_PUSH_DATA is
 * "com.caltenex.band.my.bluetooth.push.data". Changing the prefix changes every action string, so
 * senders and receivers must use the same constants.
 */
public class BleBroadcastActions {
    private static final String ACTION_PREFIX = "com.caltenex.band.my.bluetooth.";

    public static final String ACTION_CONNECT_SUCCESS = ACTION_PREFIX + "connect.success";
    public static final String ACTION_CONNECT_FAILURE = ACTION_PREFIX + "connect.failure";
    public static final String ACTION_CONNECTING = ACTION_PREFIX + "connecting";


    public static final String ACTION_PUSH_DATA = ACTION_PREFIX + "push.data";
    /**
     * Extra keys carry no prefix, because Intent extras are looked up inside their own Intent
     * rather than matched globally like actions.
     */
    public static final String EXTRA_PUSH_QUEUE_POSITION = "push_queue_position";
    public static final String EXTRA_PUSH_CMD = "push_cmd";
    public static final String EXTRA_PUSH_DATA = "push_data";

    /**
     * Each action differs only in its suffix, so a receiver must add every one it wants to its
     * IntentFilter separately.
     */
    public static final String ACTION_SYNC_SPORT_DATA = ACTION_PREFIX + "sync.sport.data";
    public static final String ACTION_SYNC_SLEEP_DATA = ACTION_PREFIX + "sync.sleep.data";
    public static final String ACTION_SYNC_DEVICE_DATA = ACTION_PREFIX + "sync.device.data";
    public static final String ACTION_SYNC_BATTERY_DATA = ACTION_PREFIX + "sync.battery.data";
    public static final String ACTION_ALARM_SUCCESS = ACTION_PREFIX + "alarm.success";
    public static final String ACTION_SYNC_ALARM_DATA = ACTION_PREFIX + "sync.alarm.data";
    public static final String ACTION_DFU_PUSH_SUCCESS = ACTION_PREFIX + "dfu.push.success";
    public static final String ACTION_DFU_CONNECT_SUCCESS = ACTION_PREFIX + "dfu.connect.success";
    public static final String ACTION_FIND_BAND_SUCCESS = ACTION_PREFIX + "find.band.success";
    public static final String ACTION_TIME_SYSTEM_SUCCESS = ACTION_PREFIX + "time.system.success";
    public static final String ACTION_SYNC_TIME_DATA = ACTION_PREFIX + "sync.time.data";
    public static final String ACTION_PLAM_SUCCESS = ACTION_PREFIX + "plam.success";
    public static final String ACTION_SYNC_PLAM_DATA = ACTION_PREFIX + "sync.plam.data";
    public static final String ACTION_BLUETOOTH_REMIND_SUCCESS = ACTION_PREFIX + "bluetooth.remind.success";
    public static final String ACTION_TAKE_PHOTO = ACTION_PREFIX + "take.photo";
    public static final String ACTION_UI_STYLE_SUCCESS = ACTION_PREFIX + "ui.style.success";
}
