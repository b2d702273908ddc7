/*
 * Declares the main screen's connection states, one navigation callback, and fixed positions 0, 1
 * and 2 for the sport, sleep and rate fragments.
 */
package com.caltenex.band.my.ui.view;

public interface MainView {
    enum BleConnectState{
        UNOPENED,    //手机蓝牙未开启
        UNBOUND,     // 有未绑定设备
        DISCONNECTED,//未连接
        CONNECTING,   //连接中
        SYNCING,//数据同步中
        LEISURE,//闲置，即只是连接上手环
    }

    void skipUserDataParticulars();

    int SPORT_FRAGMENT_POSITION = 0;
    int SLEEP_FRAGMENT_POSITION = 1;
    int RATE_FRAGMENT_POSITION = 2;
}
