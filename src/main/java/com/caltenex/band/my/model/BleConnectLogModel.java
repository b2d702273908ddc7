/*
 * Declares an RxJava upload of one Bluetooth connection log message for a device and date, sent
 * with a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.BleConnectLogInfo;

import rx.Observable;

/**
 * @desc 上传蓝牙连接日志
 */

public interface BleConnectLogModel {
    Observable<BleConnectLogInfo> uploadBleConnectLog(String token, String deviceId, String date,
                                                      String message);
}
