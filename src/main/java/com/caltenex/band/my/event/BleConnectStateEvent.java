/*
 * Carries one of the state codes listed below in a public mutable int.
 */
package com.caltenex.band.my.event;

/**
 * 蓝牙连接状态：1001连接中，1003断开，1004已连接，1005计步同步完成，1006睡眠同步完成，
 * 1007心率同步完成，1008蓝牙关闭
 */
public class BleConnectStateEvent {

    public int state;

    public BleConnectStateEvent(int state) {
        this.state = state;
    }

}
