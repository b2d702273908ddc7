package com.caltenex.band.my.event;

public class BloodOxygenSyncEvent {

    private int bloodOxygen;

    public BloodOxygenSyncEvent(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

}
