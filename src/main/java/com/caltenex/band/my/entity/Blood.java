package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 血压记录: one row of the BLOOD table (BloodDao). sbp and dbp are the systolic and diastolic
 * pressure, hr the heart rate measured with them.
 */
public class Blood {

    private Long id;
    private Date date;
    private Integer hr;
    private Integer sbp;
    private Integer dbp;

    public Blood() {
    }

    public Blood(Long id) {
        this.id = id;
    }

    public Blood(Long id, Date date, Integer hr, Integer sbp, Integer dbp) {
        this.id = id;
        this.date = date;
        this.hr = hr;
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getHr() {
        return hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    public Integer getSbp() {
        return sbp;
    }

    public void setSbp(Integer sbp) {
        this.sbp = sbp;
    }

    public Integer getDbp() {
        return dbp;
    }

    public void setDbp(Integer dbp) {
        this.dbp = dbp;
    }

}
