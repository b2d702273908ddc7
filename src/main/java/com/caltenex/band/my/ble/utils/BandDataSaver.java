/*
 * Turns band payloads into stored state. Alarm blocks and daily sport and sleep totals are
 * upserted through their DAOs, and device settings, battery, firmware version, time format, quick
 * view and UI style go into AppPreferences. Each save method creates its own DAO, looks up a
 * record by slot or date, then updates it in place or inserts a new one. It returns the stored
 * entity. The synchronized methods share the class lock, so none of them overlap. findPhone stores
 * nothing; it only vibrates and plays a sound.
 */
package com.caltenex.band.my.ble.utils;

import android.content.Context;

import com.caltenex.band.my.db.dao.AlarmRecordDao;
import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.utils.AlarmRepeatUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.SoundPlayer;
import com.caltenex.band.my.utils.VibrateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandDataSaver {

    /**
     * Splits the payload into 8-byte blocks, one per alarm, and ignores any tail shorter than 8
     * bytes: 24 bytes give three alarms, 20 bytes give two. Fields read from each block are byte 1
     * switch (1 means on), byte 2 repeat mode, byte 3 hour, byte 4 minute and byte 7 weekday mask.
     */
    public static synchronized List<AlarmRecord> saveAlarmInfo(byte[] receivedData) {
        byte[] bytes = new byte[8];
        //获取闹钟的个数
        int index = receivedData.length / bytes.length;
        AlarmRecordDao alarmRecordDao = new AlarmRecordDaoImpl();
        List<AlarmRecord> alarmRecordList = new ArrayList<AlarmRecord>();
        //遍历闹钟数据，更新到本地数据库
        for (int i = 0; i < index; i++) {
            //拷贝一段数据
            System.arraycopy(receivedData, bytes.length * i, bytes, 0, 8);
            LogUtils.logDebug("闹钟数据" + ByteUtils.byte2hex(bytes));
            //获取闹钟id
            int alarmId = ByteUtils.byte2int(bytes[0]);
            AlarmRecord alarmRecord =null;
            // Records are keyed by the block's position i in the payload, so the first block
            // always maps to slot 0.
            alarmRecord = alarmRecordDao.getAlarmRecordOfId(i);

            //闹钟是否打开
            int alarmSwitchFlag = ByteUtils.byte2int(bytes[1]);
            //闹钟是否自定义重复
            int alarmRepeat = ByteUtils.byte2int(bytes[2]);
            //小时
            int hour = ByteUtils.byte2int(bytes[3]);
            //分钟
            int minute = ByteUtils.byte2int(bytes[4]);
            //闹钟星期
            int repeat = ByteUtils.byte2int(bytes[7]);
            // Repeat mode 1 replaces byte 7 with 127, which sets the low seven bits of the mask.
            if (alarmRepeat == 1) {
                repeat = 127;
            }
            //更新、添加到数据库中
            if (alarmRecord != null) {
                alarmRecord.setSwitchOn(alarmSwitchFlag == 1);
                alarmRecord.setHour(hour);
                alarmRecord.setMinute(minute);
                alarmRecord.setRepeat(AlarmRepeatUtils.int2String(repeat));
                alarmRecordDao.updateAlarmRecord(alarmRecord);
            } else {
                alarmRecord = new AlarmRecord(null);
                alarmRecord.setAlarm_id(i);
                alarmRecord.setRepeat(AlarmRepeatUtils.int2String(repeat));
                alarmRecord.setSwitchOn(alarmSwitchFlag == 1);
                alarmRecord.setHour(hour);
                alarmRecord.setMinute(minute);
                alarmRecordDao.addAlarmRecord(alarmRecord);
            }
            alarmRecordList.add(alarmRecord);
        }
        return alarmRecordList;
    }

    /**
     * Reads byte 0 quick view, byte 1 battery, byte 2 time format and byte 3 Bluetooth-off
     * reminder, then the version string. Callers must pass at least 4 bytes, or these reads throw
     * ArrayIndexOutOfBoundsException.
     */
    public static synchronized void saveDeviceInfo(byte[] bytes) {
        //快捷设置
        byte btnSetting = bytes[0];
        //电量上报
        byte remainPower = bytes[1];
        //时间制式
        byte timePattern = bytes[2];
        //蓝牙提醒
        byte bluetoothRemind = bytes[3];
        int stringLen = bytes.length - 4;
        String version = "";
        // Nothing is stored unless at least one version byte follows the four flags, so a 4-byte
        // payload changes no preference.
        if (stringLen > 0) {
            byte[] bytesString = new byte[stringLen];
            System.arraycopy(bytes, 4, bytesString, 0, bytesString.length);
            //当前设备的固件版本号
            version = new String(bytesString);
            LogUtils.logError("版本号：" + version);
            AppPreferences.setBluetoothOffRemind(bluetoothRemind == (byte) 0x01 ? true : false);
            AppPreferences.setDeviceQuickView(btnSetting == (byte) 0x01 ? true : false);
            AppPreferences.setDeviceBattery(remainPower);
            AppPreferences.setTimeSystem(timePattern);
            AppPreferences.setDeviceFirmwareVersion(version);
        }
    }

    public synchronized static void saveDeviceBattery(int battery) {
        LogUtils.logDebug("电量上报：" + battery + "%");
        AppPreferences.setDeviceBattery(battery);
    }

    public synchronized static void saveDeviceFirmwareVersion(byte[] versionBytes) {
        // Null or empty input is ignored; otherwise the whole array becomes the version string and
        // replaces the one saved by saveDeviceInfo.
        if (versionBytes != null && versionBytes.length >= 1) {
            String version = new String(versionBytes);
            LogUtils.logError("设备信息：" + version);
            AppPreferences.setDeviceFirmwareVersion(version);
        }
    }

    public synchronized static void saveDeviceTimeSystem(byte[] bytes) {
        if (bytes != null && bytes.length >= 1) {
            byte is24HourSystem = bytes[0];
            LogUtils.logError("时间制式：" + is24HourSystem);
            AppPreferences.setTimeSystem(is24HourSystem);
        }
    }

    /**
     * Needs at least one byte. Only 0x01 stores true; any other value stores false.
     */
    public synchronized static void saveDeviceQuiclView(byte[] bytes) {
        //快捷设置
        byte btnSetting = bytes[0];
        LogUtils.logError("翻腕亮屏：" + btnSetting);
        AppPreferences.setDeviceQuickView(btnSetting == (byte) 0x01 ? true : false);
    }

    /**
     * Sets compliance when steps reach the goal in AppPreferences: with a goal of 8000, 8000 steps
     * is compliant and 7999 is not. Any negative input skips the database and returns null. A NaN
     * calory or distance passes, since !(NaN < 0) is true.
     */
    public static SportRecord saveSportData(Date date,int stepCount, float calory, float distance){
        SportRecord sportRecord = null;
        if (stepCount >= 0 && !(calory < 0) && !(distance < 0)) {
            SportRecordDao sportRecordDao = new SportRecordDaoImpl();
            sportRecord = sportRecordDao.getSportRecordOfDate(date);
            int goalSteps = AppPreferences.getUserGoalSteps();
            //更新或者添加到数据库
            if (sportRecord != null) {
                sportRecord.setDate(date);
                sportRecord.setCalory(calory);
                sportRecord.setDistance(distance);
                sportRecord.setSteps(stepCount);
                sportRecord.setCompliance(stepCount >= goalSteps ? true : false);
                sportRecordDao.upddateSportRecord(sportRecord);
            } else {
                sportRecord = new SportRecord(null, stepCount, calory, distance, stepCount >= goalSteps ? true : false, date);
                sportRecordDao.addSportRecord(sportRecord);
            }
        }
        return sportRecord;
    }

    /**
     * Same upsert by date as saveSportData, but with no range check, so values are written as
     * given.
     */
    public synchronized static SleepRecord saveSleepData(Date date, int deep, int shallow, String sleepDetailStr) {
        SleepRecordDao sleepDao = new SleepRecordDaoImpl();
        SleepRecord sleepRecord;
        sleepRecord = sleepDao.getSleepRecordOfDate(date);
        if (sleepRecord != null) {
            sleepRecord.setDeep(deep);
            sleepRecord.setShallow(shallow);
            sleepRecord.setDate(date);
            sleepRecord.setDetail(sleepDetailStr);
            sleepDao.updateSleepRecord(sleepRecord);
        } else {
            sleepRecord = new SleepRecord(null, deep, shallow, sleepDetailStr, date);
            sleepDao.addSleepRecord(sleepRecord);
        }
        return sleepRecord;
    }

    public static void findPhone(Context context) {
        VibrateUtils.Vibrate(context, new long[]{200, 500, 200, 500, 200, 500}, false);
        SoundPlayer.playSound(context, 11);
    }

    public static void saveBandUiStyle(byte[] data){
        // Only the first byte is stored. Extra bytes are ignored, and null or empty input changes
        // nothing.
        if(data != null && data.length > 0){
            LogUtils.logDebug("ui style:"+data[0]);
            AppPreferences.setBandUiStyle(data[0]);
        }
    }
}
