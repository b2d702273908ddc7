/*
 * Plain data holder for one alarm setting, with getters, setters and three constructors, and no
 * validation of any value.
 */
package com.caltenex.band.my.entity;

/**
 * 闹钟记录: one row of the ALARM table (AlarmDao). alarm_id is the band's slot (0 to 2), repeat
 * the weekdays as AlarmRepeatUtils writes them.
 */
public class AlarmRecord {

    private Long id;
    /**
     * Nothing here enforces the 0-to-2 range; any int is stored as given.
     */
    private int alarm_id;
    private int hour;
    private int minute;
    private String repeat;
    /**
     * Primitive, so a new empty record starts switched off. The getter is named getSwitchOn rather
     * than isSwitchOn.
     */
    private boolean switchOn;

    public AlarmRecord() {
    }

    public AlarmRecord(Long id) {
        this.id = id;
    }

    /**
     * hour and minute are both int, so swapping them compiles silently. For example, (7, 30) means
     * 07:30, while (30, 7) is stored unchanged.
     */
    public AlarmRecord(Long id, int alarm_id, int hour, int minute, String repeat,
                       boolean switchOn) {
        this.id = id;
        this.alarm_id = alarm_id;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.switchOn = switchOn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean getSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

}
