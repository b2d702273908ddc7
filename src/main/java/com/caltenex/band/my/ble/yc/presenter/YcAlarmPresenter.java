/*
 * Declares the two operations for pushing stored alarms to a YC-type band.
 */
package com.caltenex.band.my.ble.yc.presenter;

import com.caltenex.band.my.entity.AlarmRecord;

public interface YcAlarmPresenter {

    void sendAlarm2Band(AlarmRecord alarmRecord);

    void sendAllAlarm2Band();
}
