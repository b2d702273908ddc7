/*
 * Turns stored alarm records into five-byte alarm packets with command 4 and queues them on the
 * shared YC command manager. sendAllAlarm2Band loads every record from the database, seeding
 * defaults when the table is empty, and passes each one to sendAlarm2Band, which builds the
 * packet. A preference flag lets the bulk send run only once until something else clears it.
 */
package com.caltenex.band.my.ble.yc.presenter.alarm;

import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.ble.yc.presenter.YcAlarmPresenter;
import com.caltenex.band.my.db.dao.AlarmRecordDao;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.utils.AlarmRepeatUtils;
import com.caltenex.band.my.utils.AppPreferences;

import java.util.List;

/**
 * YC手环闹钟设置
 */

public class YcAlarmPresenterImpl implements YcAlarmPresenter{

    private AlarmRecordDao alarmRecordDao;
    private YcCommandManager ycManager;

    public YcAlarmPresenterImpl() {
        this.alarmRecordDao = new AlarmRecordDaoImpl();
        ycManager = YcCommandManager.getInstance();
    }

    @Override
    public void sendAllAlarm2Band() {


        // The flag is set before the loop, so later calls return at once even if a send partway
        // through throws.
        if(AppPreferences.isSendAllAlarmOfTT()){
            return;
        }
        AppPreferences.setSendAllAlarmOfTTStatus(true);

        List<AlarmRecord> alarmRecords = alarmRecordDao.getAllAlarmRecord();
        // A null or empty table is seeded with default records, and those seeded records are what
        // get sent.
        if (alarmRecords == null || alarmRecords.size() <= 0) {
            alarmRecords = alarmRecordDao.initAlarmRecord();
        }
        for (AlarmRecord alarmRecord : alarmRecords) {
            sendAlarm2Band(alarmRecord);
        }
    }

    @Override
    public void sendAlarm2Band(AlarmRecord alarmRecord) {
        CommandPacket packet = new CommandPacket();
        packet.setCmd(4);
        int alarmId = alarmRecord.getAlarm_id();
        String repeat = alarmRecord.getRepeat();
        int hour = alarmRecord.getHour();
        int minute = alarmRecord.getMinute();
        boolean switchOn = alarmRecord.getSwitchOn();
        byte[] data = buildAlarmData(
                getTTAlarmId(alarmId),
                AlarmRepeatUtils.formatAlarmRepeatMode(repeat),
                hour,
                minute,
                switchOn ? 1 : 0);
        packet.setData(data);
        sendCmd(packet);
    }

    /**
     * 闹钟数据
     *
     */
    private byte[] buildAlarmData(int alarmId, int repeatMode ,int hour, int minute, int isOpen) {
        // The byte order differs from the parameter order: id, hour, minute, repeat mode, on flag.
        // Each cast keeps only the low eight bits.
        byte[] data = new byte[5];
        data[0] = (byte) alarmId;
        data[1] = (byte) hour;
        data[2] = (byte) minute;
        data[3] = (byte) repeatMode;
        data[4] = (byte) isOpen;
        return data;
    }

    /**
     * Maps app alarm ids to band slots: 1 becomes 2, 2 becomes 3, and any other id, such as 0 or
     * 3, becomes 1.
     */
    public int getTTAlarmId(int alarmId) {
        int ttAlarmId=1;
        switch (alarmId){

            case 1:
                ttAlarmId=2;
                break;

            case 2:
                ttAlarmId=3;
                break;

            default:break;
        }
        return ttAlarmId;
    }

    private void sendCmd(CommandPacket packet) {
        // Sending here only adds the packet to the manager's queue.
        ycManager.insertCmdQueue(packet);
    }

}
