/*
 * Plain data holder for one heart-rate session: start and end times, an average, five zone counts
 * and the raw samples as a string. It has getters, setters and three constructors and computes
 * nothing, so the average and counts are only as consistent as whatever filled them.
 */
package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 动态心率记录: one row of the DYNAMIC_RATE table (DynamicRateDao). The five counts are the
 * samples in each heart-rate zone, data the samples as a JSON list.
 */
public class DynamicRateRecord {

    /**
     * Boxed, so it can be null before the record has a row key.
     */
    private Long id;
    /**
     * startDate and endDate are independent fields; nothing here checks that the end comes after
     * the start.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Stored as given, not derived from the counts or from data.
     */
    private int average;
    private int lightCount;
    /**
     * Read and written through getWightCount and setWightCount, so renaming the field means
     * renaming both.
     */
    private int wightCount;
    private int aerobicCount;
    private int anaerobicCount;
    private int maxCount;
    /**
     * Kept as an unparsed String; callers parse it themselves.
     */
    private String data;

    public DynamicRateRecord() {
    }

    public DynamicRateRecord(Long id) {
        this.id = id;
    }

    /**
     * Six ints follow each other in this signature, average and then the five counts in field
     * order, so a swapped argument compiles unnoticed.
     */
    public DynamicRateRecord(Long id, Date startDate, Date endDate, int average, int lightCount,
                             int wightCount, int aerobicCount, int anaerobicCount, int maxCount,
                             String data) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.average = average;
        this.lightCount = lightCount;
        this.wightCount = wightCount;
        this.aerobicCount = aerobicCount;
        this.anaerobicCount = anaerobicCount;
        this.maxCount = maxCount;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public int getWightCount() {
        return wightCount;
    }

    public void setWightCount(int wightCount) {
        this.wightCount = wightCount;
    }

    public int getAerobicCount() {
        return aerobicCount;
    }

    public void setAerobicCount(int aerobicCount) {
        this.aerobicCount = aerobicCount;
    }

    public int getAnaerobicCount() {
        return anaerobicCount;
    }

    public void setAnaerobicCount(int anaerobicCount) {
        this.anaerobicCount = anaerobicCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
