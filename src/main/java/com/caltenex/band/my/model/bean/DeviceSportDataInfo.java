/*
 * Models a month of step history: a code plus one read-only entry a day holding steps, distance
 * and calories.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of health/sync/last-month?type=1: one entry a day.
 */
public class DeviceSportDataInfo {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the list field itself, so callers share and can change the same instance.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * date is yyyy-MM-dd, updated_at HH:mm; metre may carry a fraction.
     */
    public static class DataEntity {

        private String date;
        private String updated_at;
        private int step;
        private double metre;
        /**
         * Steps and calories are whole numbers, unlike the distance field.
         */
        private int calorie;

        public String getDate() {
            return date;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getStep() {
            return step;
        }

        public double getMetre() {
            return metre;
        }

        public int getCalorie() {
            return calorie;
        }
    }
}
