package com.caltenex.band.my.presenter;

import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;

/**
 * Declares uploads of a single SportRecord and a single SleepRecord.
 */
public interface DeviceDataUploadPresenter {

    void uploadSportData(SportRecord sportRecord);

    void uploadSleepData(SleepRecord sleepRecord);
}
