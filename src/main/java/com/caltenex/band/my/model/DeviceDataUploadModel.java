/*
 * Declares RxJava uploads of a sport record and a sleep record, each sent with a token. SPORT_FLAG
 * and SLEEP_FLAG are string codes for the two data kinds, and the sport upload also takes a flag
 * string.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.model.bean.UploadResultInfo;

import rx.Observable;

/**
 * @desc 设备数据上传相关
 */

public interface DeviceDataUploadModel {

    //运动数据
    String SPORT_FLAG = "1";
    //睡眠数据
    String SLEEP_FLAG = "2";

    Observable<UploadResultInfo> uploapSportData(String token, SportRecord sportData, String flag);
    Observable<UploadResultInfo> uploadSleepData(String token, SleepRecord sleepData);
}
