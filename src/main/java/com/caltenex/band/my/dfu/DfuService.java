/*
 * Runs Nordic DFU firmware updates. The library base does the transfer; this subclass only names
 * the notification target and turns debug mode off.
 */
package com.caltenex.band.my.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级服务（Nordic DFU），由 DeviceUpgradeActivity 通过 DfuServiceInitiator 启动
 */
public class DfuService extends DfuBaseService {

    /**
     * 点击升级通知打开的界面
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
