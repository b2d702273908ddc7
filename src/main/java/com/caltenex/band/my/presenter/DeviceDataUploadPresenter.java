package com.caltenex.band.my.presenter;

import com.caltenex.band.my.data.SleepRecord;
import com.caltenex.band.my.data.SportRecord;

/**
 * Uploads one sport or sleep record per call.
 */
public interface DeviceDataUploadPresenter {

    void uploadSportData(SportRecord sportRecord);

    void uploadSleepData(SleepRecord sleepRecord);
}
