/*
 * Constants for the band protocol: the head bytes and length of the second protocol's frames,
 * one-byte command codes grouped by their high nibble (0x1X setters, 0x2X getters, 0x3X syncs,
 * 0x4X pushes, 0x6X device actions), and the two protocol version numbers.
 */
package com.caltenex.band.my.ble.utils;

public interface BleConstant {
    /*******
     * CMD
     ******/
    byte SECOND_HEAD_FIRST_BYTE = (byte) 0xFE;
    /**
     * Values above 0x7F need the (byte) cast to fit the signed byte range. The cast on smaller
     * values has no effect.
     */
    byte SECOND_HEAD_SECOND_BYTE = (byte) 0xEA;
    int SECOND_HEAD_LENGTH = 5;

    //同步闹钟
    byte SET_ALARM = 0x11;
    byte REQUEST_WEATHER = (byte) 0x64;
    byte NOTIFY_PUSH = (byte) 0x41;
    byte WEATHER_PUSH = (byte) 0x42;

    byte DFU_MODE = (byte) 0x63;
    byte SYNC_TIME = (byte) 0x31;
    byte SYNC_SLEEP = 0x32;
    /**
     * CommandQueue compares an int command against this byte, which widens to 51.
     */
    byte SYNC_OUT_DATA = 0x33;
    byte SYNC_DYNAMIC_RATE = 0x34;

    byte SET_USER_INFO = 0x12;
    byte SET_HAND_MODE = 0x14;
    byte SET_LOST_MODE = 0x15;
    byte SET_PUSH_MESSAGE_SWITCH = 0x13;
    byte SET_SPORT_TARGET = (byte) 0x16;
    byte SET_TIME_FORMAT = 0x17;
    byte SET_QUICK_VIEW = 0x18;
    byte SET_BAND_UI = 0x19;
    byte SET_DISTANCE_UNIT = 0x1a;
    byte SET_LANG = 0x1b;
    byte SET_OTHER_MESSAGE = 0x1c;
    byte SET_SEDENTARY_REMINDER = 0x1d;
    byte SET_LANGUAGE_VERSION = 0x1E;

    /**
     * Most getters share their low nibble with a setter above, e.g. SET_HAND_MODE 0x14 and
     * GET_HAND_MODE 0x24.
     */
    byte GET_ALARM_LIST = 0x21;
    byte GET_HAND_MODE = 0x24;
    byte GET_LOST_MODE = 0x25;
    byte GET_TIME_FORMAT = 0x27;
    byte GET_TURN_WIRST_MODE = 0x28;
    byte GET_BAND_UI = 0x29;
    byte GET_LANG = 0x2b;
    byte GET_OTHER_MESSAGE = 0x2c;
    byte GET_SEDENTARY_REMINDER = 0x2d;
    byte GET_LANGUAGE_VERSION = 0x2E;

    byte SEARCH_DEVICE = 0x61;
    byte SEARCH_PHONE = 0x62;

    byte MUSIC_CONTROL = 0x67;
    //拍照控制
    byte TAKE_PHOTO = 0x66;
    byte BLOOD_MEASURE = 0x69;
    byte RATE_MEASURE = 0x68;

    byte G_SENSOR_CALIBRATION = 0x52;
    byte TEST_COMPLETE = 0x6A;
    byte PM_PUSH = 0x43;

    /***    协议版本号      ***/
    int FIRST_PROTOCOL_VERSION = 1;
    /**
     * The first version is an int and the second a byte, so comparisons widen the byte.
     */
    byte SECOND_PROTOCOL_VERSION = 0x10;

}
