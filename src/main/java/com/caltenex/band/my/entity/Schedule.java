/*
 * Plain data holder with a nullable Long key and a Date, each with a getter and setter;
 * ScheduleDao stores the date as epoch milliseconds.
 */
package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 日程计划: one row of the SCHEDULE table (ScheduleDao).
 */
public class Schedule {

    private Long id;
    private Date date;

    public Schedule() {
    }

    public Schedule(Long id) {
        this.id = id;
    }

    public Schedule(Long id, Date date) {
        this.id = id;
        this.date = date;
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

}
