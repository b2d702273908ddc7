/*
 * Plain data holder for one day's activity totals, with getters, setters and three constructors,
 * and no calculation of its own.
 */
package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 运动记录: one row of the SPORT table (SportDao), one per day. compliance tells whether the
 * steps reached the goal; it may be null.
 */
public class SportRecord {

    private Long id;
    /**
     * steps, calory and distance are primitives, so they default to 0 and can never be null,
     * matching the NOT NULL columns in SportDao.
     */
    private int steps;
    private float calory;
    private float distance;
    /**
     * Boxed Boolean, so besides true and false it can be null; SportDao stores these as 1, 0 and
     * NULL.
     */
    private Boolean compliance;
    private Date date;

    public SportRecord() {
    }

    public SportRecord(Long id) {
        this.id = id;
    }

    /**
     * calory and distance are both float, so swapping them compiles.
     */
    public SportRecord(Long id, int steps, float calory, float distance, Boolean compliance,
                       Date date) {
        this.id = id;
        this.steps = steps;
        this.calory = calory;
        this.distance = distance;
        this.compliance = compliance;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getCalory() {
        return calory;
    }

    public void setCalory(float calory) {
        this.calory = calory;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public Boolean getCompliance() {
        return compliance;
    }

    public void setCompliance(Boolean compliance) {
        this.compliance = compliance;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
