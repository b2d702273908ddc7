/*
 * Plain data holder for one heart-rate reading: a nullable row key, the rate and its time.
 */
package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 实时心率记录: one row of the REAL_RATE table (RealRateDao).
 */
public class RateRecord {

    private Long id;
    /**
     * Primitive int, so an object built with the empty or key-only constructor reads 0 until it is
     * set.
     */
    private int realRate;
    private Date date;

    public RateRecord() {
    }

    public RateRecord(Long id) {
        this.id = id;
    }

    public RateRecord(Long id, int realRate, Date date) {
        this.id = id;
        this.realRate = realRate;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRealRate() {
        return realRate;
    }

    public void setRealRate(int realRate) {
        this.realRate = realRate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
