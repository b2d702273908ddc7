package com.caltenex.band.my.entity;

/**
 * 跑步记录: one row of the RUN table (RunDao). date is the start time in milliseconds and also
 * names the run's track file, finishTime the end time; distance in metres, consuming in seconds.
 * calorie and step stay null when no band was connected.
 */
public class Run {

    private Long id;
    private Long date;
    private Float distance;
    private int consuming;
    private Long finishTime;
    private Float calorie;
    private Integer step;

    public Run() {
    }

    public Run(Long id) {
        this.id = id;
    }

    public Run(Long id, Long date, Float distance, int consuming, Long finishTime, Float calorie,
               Integer step) {
        this.id = id;
        this.date = date;
        this.distance = distance;
        this.consuming = consuming;
        this.finishTime = finishTime;
        this.calorie = calorie;
        this.step = step;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public int getConsuming() {
        return consuming;
    }

    public void setConsuming(int consuming) {
        this.consuming = consuming;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

}
