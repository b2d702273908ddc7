/*
 * Key names for uploading health data. Type flag "1" is followed by the step, metre and calorie
 * keys, and "2" by the sleep keys, with a shared minute key at the end.
 */
package com.caltenex.band.my.ui.view;

/**
 * 健康数据上传界面
 *
 */
public interface UploadHealthView {
    String TOKEN = "token";
    String DATA_TYPE = "data[type]";
    String DATE = "data[date]";

    String SPORT_FLAG = "1";
    String STEP = "data[step]";
    String METRE = "data[metre]";
    String CALORIE = "data[calorie]";

    String SLEEP_FLAG = "2";

    String DEEP_SLEEP = "data[deep]";
    String SHALLOW_SLEEP = "data[shallow]";
    String TOTAL_SLEEP = "data[total]";
    String SLEEP_DETAIL = "data[detail]";

    String MINUTE = "data[minute]";

}
