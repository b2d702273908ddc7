package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 睡眠记录: one row of the SLEEP table (SleepDao). deep and shallow are minutes, detail the
 * stage distribution as saved from the band, date the day the sleep belongs to.
 */
public class SleepRecord {

    private Long id;
    private int deep;
    private int shallow;
    private String detail;
    private Date date;

    public SleepRecord() {
    }

    public SleepRecord(Long id) {
        this.id = id;
    }

    public SleepRecord(Long id, int deep, int shallow, String detail, Date date) {
        this.id = id;
        this.deep = deep;
        this.shallow = shallow;
        this.detail = detail;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getShallow() {
        return shallow;
    }

    public void setShallow(int shallow) {
        this.shallow = shallow;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
