/*
 * Copies one SportRecord's date, steps, calories and distance into a Serializable holder, so the
 * values can be put into an Intent as one extra.
 */
package com.caltenex.band.my.model.bean;

import com.caltenex.band.my.entity.SportRecord;

import java.io.Serializable;
import java.util.Date;

/**
 * One day's steps, calories and distance, carried to ShareActivity in an Intent.
 */
public class SportShareDataInfo implements Serializable {

    private Date date;
    private int steps;
    private float calory;
    private float distance;

    /**
     * Needs a non-null record; each value is read once here and never refreshed afterwards.
     */
    public SportShareDataInfo(SportRecord sportRecord) {
        this.date = sportRecord.getDate();
        this.steps = sportRecord.getSteps();
        this.calory = sportRecord.getCalory();
        this.distance = sportRecord.getDistance();
    }

    public Date getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public float getCalory() {
        return calory;
    }

    public float getDistance() {
        return distance;
    }
}
