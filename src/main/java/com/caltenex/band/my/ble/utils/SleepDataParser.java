/*
 * Decodes raw band payloads. parseSportData turns step, calorie and distance fields into floats
 * from one of two byte layouts. parseSleepData totals deep and light sleep minutes, either from an
 * 8-byte totals layout or from a run of 3-byte state-change records that it also turns into a JSON
 * distribution. formatSleepTimeDistribution appends one segment to that distribution, and
 * computeSleepTime measures each span. parseTtSleepDistributionInfo builds the same kind of JSON
 * from three parallel arrays.
 */
package com.caltenex.band.my.ble.utils;

import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LogUtils;

import java.util.List;

public class SleepDataParser {
    /**
     * 运动数据解析;
     */
    public synchronized static float[] parseSportData(byte[] value, boolean hasSportMode) {
        if (null == value) {
            return null;
        }
        float[] values = new float[3];
        int step;
        float cal;
        float distance;
        // Sport-mode layout: three 4-byte fields at offsets 0, 4 and 8, so the value needs at
        // least 12 bytes. Calories and distance are divided by 10000, e.g. a raw 25000 becomes
        // 2.5.
        if (hasSportMode) {
            byte[] data = new byte[4];

            // One buffer is reused safely, because each copy overwrites all four bytes before
            // conversion.
            System.arraycopy(value, 0, data, 0, 4);
            step = (int) ByteUtils.fourBytes2long(data);

            System.arraycopy(value, 4, data, 0, 4);
            cal = ByteUtils.fourBytes2long(data);

            System.arraycopy(value, 8, data, 0, 4);
            distance = ByteUtils.fourBytes2long(data);

            values[0] = step;
            values[1] = cal / 10000;
            values[2] = distance / 10000;

        } else {
            // Legacy layout: exactly 9 bytes, as three 3-byte fields in the order step, distance,
            // calories, but stored as step, calories, distance. Any other length returns null.
            if (value.length == 9) {
                byte[] data = new byte[3];

                System.arraycopy(value, 0, data, 0, 3);
                step = ByteUtils.smallBytes2Int(data);

                System.arraycopy(value, 3, data, 0, 3);
                distance = ByteUtils.smallBytes2Int(data);

                System.arraycopy(value, 6, data, 0, 3);
                cal = ByteUtils.smallBytes2Int(data);

                values[0] = step;
                values[1] = cal;
                values[2] = distance;

                // A single zero field zeroes all three, e.g. steps 120, distance 0 and calories 5
                // give {0, 0, 0}.
                for (float f : values) {
                    if (f == 0) {
                        values[0] = 0;
                        values[1] = 0;
                        values[2] = 0;
                        break;
                    }
                }
            } else {
                values = null;
            }
        }

        return values;
    }

    /**
     * Takes parallel arrays of type, duration and end time, and returns null if their lengths
     * differ or they are empty. Each start is the end minus the duration, e.g. end 420 and
     * duration 90 give start 330.
     */
    public static String parseTtSleepDistributionInfo(int[] sleepTypeArray, int[] sleepDurationArray, int[] sleepEndTimeArray) {
        if (sleepTypeArray.length != sleepDurationArray.length
                || sleepDurationArray.length != sleepEndTimeArray.length) {
            return null;
        }

        SleepTimeDistributionInfo sleepTimeDistributionInfo = new SleepTimeDistributionInfo();
        List<DeviceSleepDataInfo.DataBean.DetailBean> detailBeanList = sleepTimeDistributionInfo.getDetail();
        for (int i = 0; i < sleepTypeArray.length; i++) {

            DeviceSleepDataInfo.DataBean.DetailBean detailBean = new DeviceSleepDataInfo.DataBean.DetailBean();
            // Device types 0, 1 and 2 map to 2, 1 and 0. Any other type leaves the bean's default.
            switch (sleepTypeArray[i]) {
                case 0:
                    detailBean.setType(2);
                    break;
                case 1:
                    detailBean.setType(1);
                    break;
                case 2:
                    detailBean.setType(0);
                    break;
                default:
                    break;
            }
            int sleepStartTime = sleepEndTimeArray[i] - sleepDurationArray[i];
            int sleepEndTime = sleepEndTimeArray[i];
            detailBean.setTotal(sleepDurationArray[i]);
            detailBean.setStart(DateUtils2.formatTimeOfMinute(sleepStartTime));
            detailBean.setEnd(DateUtils2.formatTimeOfMinute(sleepEndTime));
            detailBeanList.add(detailBean);
        }

        String sleepTimeDistribution = null;
        if (detailBeanList != null && detailBeanList.size() > 0) {
            sleepTimeDistribution = JsonUtils.bean2Json(sleepTimeDistributionInfo);
        }
        return sleepTimeDistribution;
    }

    /**
     * 睡眠数据解析；
     */
    public static String[] parseSleepData(byte[] value, boolean hasSportMode, boolean isTuTuFormat) {
        if (null == value) {
            return null;
        }

        String[] sleepTimes = new String[3];
        int deepSleep = 0;
        int lightSleep = 0;
        int valueLength = value.length;
        if (hasSportMode && valueLength == 8) {
            byte[] data = new byte[4];

            System.arraycopy(value, 0, data, 0, data.length);
            // The cast applies to the long before the division, so integer division truncates:
            // 5400 becomes 90.
            lightSleep = (int) ByteUtils.fourBytes2long(data) / 60;

            System.arraycopy(value, data.length, data, 0, data.length);
            deepSleep = (int) ByteUtils.fourBytes2long(data) / 60;

            sleepTimes[2] = "";
        } else if (!hasSportMode && valueLength % 3 == 0) {
            int startHour;
            int startMin;
            int time;
            int startState = 0;
            int mLightSleep = 0;
            int mDeepSleep = 0;
            int sumTime = 0;
            int startSleep_hour = 0;
            int startSleep_min = 0;

            SleepTimeDistributionInfo sleepTimeDistributionInfo = new SleepTimeDistributionInfo();

            // 每条 3 字节: 状态, 时, 分
            byte[] data = new byte[3];
            // Trace of records (1,23,0), (2,23,40), (0,1,0). At i=0 the state is still 0, so
            // nothing is counted. At i=3 the span 23:00 to 23:40 adds 40 light. At i=6 the span
            // 23:40 to 1:00 adds 80 deep. Result: deep 80, light 40.
            for (int i = 0; i < valueLength; i += data.length) {
                System.arraycopy(value, i, data, 0, data.length);

                startHour = data[1];
                startMin = data[2];
                sumTime = computeSleepTime(startSleep_hour, startSleep_min, startHour, startMin);

                // Only states 1 and 2 are summed; any other state contributes no minutes but still
                // gets a distribution entry.
                switch (startState) {
                    case 1:
                        mLightSleep += sumTime;
                        LogUtils.logInfo("浅睡眠: " + mLightSleep);
                        break;
                    case 2:
                        mDeepSleep += sumTime;
                        LogUtils.logInfo("深睡眠: " + mDeepSleep);
                        break;
                    default:
                        break;
                }

                // The first record has no earlier segment, so no entry is written for it.
                if (i > 0) {
                    formatSleepTimeDistribution(startState, startSleep_hour, startSleep_min, sleepTimeDistributionInfo, startHour, startMin, sumTime);
                }

                startState = data[0];

                // A final record with a non-zero state is still open, so it is closed at the
                // current clock time. For example, state 2 at 23:30 with the time now 01:10 adds
                // computeSleepTime(23,30,1,10) = 100 deep minutes.
                if (!isTuTuFormat && i == valueLength - 3 && startState != 0) {
                    String hourstr = DateUtils2.getCurrentDate("HH");
                    int hour = Integer.valueOf(hourstr);
                    String minstr = DateUtils2.getCurrentDate("mm");
                    int min = Integer.valueOf(minstr);
                    time = computeSleepTime(startHour, startMin, hour, min);

                    switch (startState) {
                        case 1:
                            mLightSleep += time;
                            break;
                        case 2:
                            mDeepSleep += time;
                            break;
                        default:
                            break;
                    }
                    formatSleepTimeDistribution(startState, startHour, startMin, sleepTimeDistributionInfo, hour, min, time);
                }

                // 本条时间作为下一段的开始时间
                startSleep_hour = data[1];
                startSleep_min = data[2];
            }

            deepSleep = mDeepSleep;
            lightSleep = mLightSleep;
            sleepTimes[2] = JsonUtils.bean2Json(sleepTimeDistributionInfo);
        }

        sleepTimes[0] = String.valueOf(deepSleep);
        sleepTimes[1] = String.valueOf(lightSleep);

        return sleepTimes;
    }

    /**
     * Appends one segment with the type passed in unchanged, unlike the remapping in
     * parseTtSleepDistributionInfo. It mutates and returns the same info object.
     */
    public static SleepTimeDistributionInfo formatSleepTimeDistribution(int startState,
                                                                        int startHour,
                                                                        int startMin,
                                                                        SleepTimeDistributionInfo sleepTimeDistributionInfo,
                                                                        int hour, int min,
                                                                        int time) {
        DeviceSleepDataInfo.DataBean.DetailBean detailBean = new DeviceSleepDataInfo.DataBean.DetailBean();
        detailBean.setTotal(time);
        detailBean.setType(startState);
        detailBean.setStart(DateUtils2.formatTime(startHour, startMin));
        detailBean.setEnd(DateUtils2.formatTime(hour, min));

        List<DeviceSleepDataInfo.DataBean.DetailBean> detail = sleepTimeDistributionInfo.getDetail();
        detail.add(detailBean);
        return sleepTimeDistributionInfo;
    }

    /**
     * A start hour later than the end hour is taken as crossing midnight, e.g. 22:15 to 06:45
     * gives (30-22)*60 + 45 - 15 = 510. Equal hours with an earlier end minute give a negative
     * result, e.g. 23:50 to 23:10 gives -40.
     */
    public static int computeSleepTime(int startHour, int startMin, int endHour, int endMin) {
        // 跨过零点
        if (startHour > endHour) {
            endHour += 24;
        }
        return (endHour - startHour) * 60 + endMin - startMin;
    }
}
