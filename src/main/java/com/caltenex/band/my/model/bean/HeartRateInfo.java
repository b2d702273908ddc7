package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * One row of HeartRateActivity's list.
 */
public class HeartRateInfo {

    private String averageHeartRate;
    private String date;
    private String timeBucket;
    private List<Integer> heartRates;

    public void setAverageHeartRate(String averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeBucket(String timeBucket) {
        this.timeBucket = timeBucket;
    }

    public void setHeartRates(List<Integer> heartRates) {
        this.heartRates = heartRates;
    }

    public String getAverageHeartRate() {
        return averageHeartRate;
    }

    public String getDate() {
        return date;
    }

    public String getTimeBucket() {
        return timeBucket;
    }

    public List<Integer> getHeartRates() {
        return heartRates;
    }
}
