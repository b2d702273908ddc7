/*
 * Collects heart-rate samples the band sends in a run of packets and stores them as one record.
 * Byte 0 of each packet is its type: 0 starts a run with a four-byte start time in seconds
 * followed by samples, 1 carries more samples, and 2 ends the run. After every packet that adds
 * samples, another SYNC_DYNAMIC_RATE command is posted to ask for the next one. The end packet
 * builds, trims and saves the record. rateSamples and startDate persist between calls, so one
 * instance must see a whole run in order.
 */
package com.caltenex.band.my.ble.utils;

import com.caltenex.band.my.db.dao.DynamicRateRecordDao;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 动态心率保存
 */
public class DynamicRateParser {
    /**
     * Samples of the current run, one per minute as buildAndSaveRecord reads them; cleared at the
     * start and at the end of a run.
     */
    private DynamicRateRecordDao recordDao;
    private ArrayList<Float> rateSamples;
    private Date startDate;

    public DynamicRateParser() {
        recordDao = new DynamicRateRecordDaoImpl();
        rateSamples = new ArrayList<>();
    }

    public DynamicRateParser(DynamicRateRecordDao dao) {
        recordDao = dao;
        rateSamples = new ArrayList<>();
    }

    /**
     * Returns the saved record only for an end packet; start and data packets, unknown types and
     * empty input give null. A start packet with no samples after its five header bytes adds
     * nothing and posts no follow-up request.
     */
    public DynamicRateRecord saveDynamicRateData(byte[] data) {
        DynamicRateRecord record = null;

        if (data == null || data.length < 1) {
            return record;
        }

        byte[] rateData = null;
        int dataType = ByteUtils.byte2int(data[0]);
        switch (dataType) {
            // 开始同步动态心率数据
            case 0:
                if (data.length < 5) {
                    return record;
                }
                rateSamples.clear();
                byte[] startTimeBytes = new byte[4];
                System.arraycopy(data, 1, startTimeBytes, 0, 4);
                long startSecond = ByteUtils.fourBytes2long(startTimeBytes);
                // The four bytes are seconds, scaled to milliseconds for Date.
                startDate = new Date(startSecond * 1000);

                rateData = new byte[data.length - 5];
                System.arraycopy(data, 5, rateData, 0, rateData.length);
                break;
            // 动态心率数据同步
            case 1:
                rateData = new byte[data.length - 1];
                System.arraycopy(data, 1, rateData, 0, rateData.length);
                break;
            // 结束动态心率数据同步
            case 2:
                return buildAndSaveRecord();
        }

        List<Float> dynamicRateList = toRateList(rateData);
        if (dynamicRateList != null) {
            rateSamples.addAll(dynamicRateList);
            requestRateSync();
        }

        return record;
    }

    private List<Float> toRateList(byte[] rateData) {
        List<Float> dynamicRateList = null;
        // Each byte is converted with ByteUtils.byte2int, the same conversion used for the type
        // byte. An empty array gives null, which the caller treats as nothing to add.
        if (rateData != null && rateData.length >= 1) {
            dynamicRateList = new ArrayList<>();
            for (byte unSignedByte : rateData) {
                dynamicRateList.add((float) ByteUtils.byte2int(unSignedByte));
            }
        }

        return dynamicRateList;
    }

    private DynamicRateRecord buildAndSaveRecord() {
        DynamicRateRecord record = null;
        if (rateSamples != null && rateSamples.size() >= 1) {
            // The end time assumes one sample per minute: a run starting at 10:00 with 90 samples
            // ends at 11:29.
            Date endDate = DateUtils2.getDateOfOffsetMinute(startDate, rateSamples.size() - 1);

            Date now = new Date();
            //结束时间与当前系统时间的分钟差,截取数据
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            int end = calendar.get(Calendar.MINUTE);
            //当前系统时间
            calendar.setTime(now);
            int current = calendar.get(Calendar.MINUTE);

            // When that end lies in the future, delta is the minute-of-hour gap between end and
            // now, wrapped across the hour: end 11:29 and now 11:20 give 9, while end 12:05 and
            // now 11:58 give 7. That many samples are dropped from the front and the end becomes
            // now. An end not in the future leaves delta at 0 and the data untouched.
            int delta = 0;
            //结束时间晚于当前时间时按跨小时处理
            if (endDate.getTime() - now.getTime() > 0) {
                delta = end - current;
                if (delta < 0) {
                    delta = delta + 60;
                }
            }
            if (delta > 0) {
                endDate = now;
            }

            for (int i = 0; i < delta && !rateSamples.isEmpty(); i++) {
                rateSamples.remove(0);
            }

            // A zero average means there is no positive sample; nothing is then stored and null is
            // returned. The samples are cleared either way, so the next run starts empty.
            int average = averageRate(rateSamples);
            if (average != 0) {
                record = countRateDegrees(rateSamples);
                record.setAverage(average);
                record.setStartDate(startDate);
                record.setEndDate(endDate);
                record.setData(JsonUtils.bean2Json(rateSamples));
                recordDao.insertRateRecord(record);
            }

            rateSamples.clear();
        }

        return record;
    }

    /**
     * Counts samples by the degree HeartRateUtils returns. Degrees outside 0–4 are not counted.
     */
    private DynamicRateRecord countRateDegrees(List<Float> rateList) {
        int lightCount = 0;
        int wightCount = 0;
        int aerobicCount = 0;
        int anaerobicCount = 0;
        int maxCount = 0;
        for (Float rate : rateList) {
            int degree = HeartRateUtils.getRateDegree(rate.intValue());
            switch (degree) {
                case 0:
                    lightCount++;
                    break;
                case 1:
                    wightCount++;
                    break;
                case 2:
                    aerobicCount++;
                    break;
                case 3:
                    anaerobicCount++;
                    break;
                case 4:
                    maxCount++;
                    break;
            }
        }

        DynamicRateRecord record = new DynamicRateRecord();
        record.setLightCount(lightCount);
        record.setWightCount(wightCount);
        record.setAerobicCount(aerobicCount);
        record.setAnaerobicCount(anaerobicCount);
        record.setMaxCount(maxCount);

        return record;
    }

    /**
     * Integer average over positive samples only, truncated: samples 0, 80 and 91 give 171 / 2 =
     * 85.
     */
    private int averageRate(List<Float> rateList) {
        int average = 0;
        if (rateList != null) {
            int sum = 0;
            int count = 0;
            for (Float rate : rateList) {
                if (rate > 0) {
                    sum += rate.intValue();
                    count++;
                }
            }
            if (count != 0) {
                average = sum / count;
            }
        }
        return average;
    }

    /**
     * 继续请求动态心率数据
     */
    private void requestRateSync() {
        // Asks the band for the next packet of the run, with no payload.
        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SYNC_DYNAMIC_RATE, null));
    }
}
