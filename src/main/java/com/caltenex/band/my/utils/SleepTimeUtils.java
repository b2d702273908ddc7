/*
 * Derives the end time of a sleep record from its list of detail segments.
 */
package com.caltenex.band.my.utils;

import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;

import java.util.List;

public class SleepTimeUtils {

    public static String getSleepEndTime(List<DeviceSleepDataInfo.DataBean.DetailBean> detail) {
        String sleepEndTime = "";
        // The list must hold at least one segment, because get(0) throws on an empty list.
        String sleepStart = detail.get(0).getStart();

        // For one segment, start 23:30 plus a total of 90 gives minute 120 and hour 23 + 2 = 25,
        // which wraps to 1, so the end is 1:00. For several segments, the last segment's end is
        // used.
        if (detail.size() == 1) {
            String[] start = sleepStart.split(":");
            int hour = Integer.valueOf(start[0]);
            int minute = Integer.valueOf(start[1]) + detail.get(0).getTotal();

            int time = hour + minute / 60;
            time = time >= 24 ? time - 24 : time;

            sleepEndTime = DateUtils2.formatTime(time, minute % 60);
        } else {
            sleepEndTime = detail.get(detail.size() - 1).getEnd();
        }

        return sleepEndTime;
    }
}
