/*
 * Contract for the device-data screen: page positions for five data fragments, a callback that
 * opens user-data details, and the band's Bluetooth connection states.
 */
package com.caltenex.band.my.ui.view;

/**
 * 手表数据页面
 *
 */
public interface DeviceDataView {
    /**
     * Consecutive positions from 0 to 4, so each one can index a five-page list in this order.
     */
    int SPORT_FRAGMENT_POSITION = 0;
    int SLEEP_FRAGMENT_POSITION = 1;
    int RATE_FRAGMENT_POSITION = 2;
    int BLOOD_FRAGMENT_POSITION = 3;
    int DYNAMIC_RATE_FRAGMENT_POSITION = 4;

    void skipUserDataParticulars();

    /**
     * 手环蓝牙连接状态
     */
     enum BleConnectState {
        /**
         * 未开启连接
         */
         UNOPENED,
          /**
          * 未绑定
         */
         UNBOUND,
          /**
          *断开连接
         */
         DISCONNECTED,

          /**
          *连接中
         */
         CONNECTING,
          /**
          *同步中
         */
         SYNCING,
          /**
         *连接
         */
        LEISURE
    }
}
