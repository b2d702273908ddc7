/*
 * Declares RxJava fetches of sport and sleep data for a token, with methods named for the last
 * month. SPORT_TYPE and SLEEP_TYPE are string codes for the two kinds.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.model.bean.DeviceSportDataInfo;

import rx.Observable;

/**
 * @desc 获取手环端运动相关数据
 */

public interface ObtainDeviceDataModel {

    //运动类型
    String SPORT_TYPE = "1";
    //睡眠类型
    String SLEEP_TYPE = "2";

    Observable<DeviceSportDataInfo> getSportLastMonthData(String token);

    Observable<DeviceSleepDataInfo> getSleepLastMonthData(String token);
}
