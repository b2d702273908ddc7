package com.caltenex.band.my.ui.adapter.model;

import java.util.Date;

/**
 * One row of the heart-rate history: a rate over a time range, or at one time when endDate is
 * null. type tells which record it comes from (1 real-time, 2 dynamic) and id is that record's
 * id. Sorts newest start first.
 */
public class RangeRecord implements Comparable<RangeRecord> {
    private int rate;
    private Date startDate;
    private Date endDate;
    private int type;
    private long id;

    public RangeRecord(int rate, Date startDate, Date endDate, int type, long id) {
        this.rate = rate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.id = id;
    }

    public int getRate() {
        return rate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override
    public int compareTo(RangeRecord another) {
        return another.startDate.compareTo(startDate);
    }
}
