package com.caltenex.band.my.event;

public class DeviceMeasureHealthyEvent {

    private int measureType;

    public DeviceMeasureHealthyEvent(int measureType) {
        this.measureType = measureType;
    }

    public int getMeasureType() {
        return measureType;
    }

}
