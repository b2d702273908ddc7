package com.caltenex.band.my.utils;

public class HeartRateUtils {

    private static final float NORMAL_RATE_RATIO = 0.60f;
    private static final float FAT_RATE_RATIO = 0.70f;
    private static final float HEART_RATE_RATIO = 0.80f;
    private static final float PEAK_RATE_RATIO = 0.90f;

    private static final int MAX_HEART_RATE = 210;
    private static final float CORRECTION_FACTOR = 0.11f;

    /**
     * 210 - age/2 - 0.11*weight, minus 4 when gender is 0. age/2 is integer division. Age 30,
     * weight 70: 195 - 7.7 = 187; the 0.6 zone gives 112.
     */
    private static int calculateMaxRate(int gender, int weight, int age){
        int maxRate = (int) (MAX_HEART_RATE - age / 2 - CORRECTION_FACTOR * weight);
        if (gender == 0) {
            maxRate = maxRate - 4;
        }
        return maxRate;
    }

    public static int getNormalRate(int gender, int weight, int age) {
        return (int) (calculateMaxRate(gender, weight, age) * NORMAL_RATE_RATIO);
    }

    public static int getFatRate(int gender, int weight, int age) {
        return (int) (calculateMaxRate(gender, weight, age) * FAT_RATE_RATIO);
    }

    public static int getHeartRate(int gender, int weight, int age) {
        return (int) (calculateMaxRate(gender, weight, age) * HEART_RATE_RATIO);
    }

    public static int getPeakRate(int gender, int weight, int age) {
        return (int) (calculateMaxRate(gender, weight, age) * PEAK_RATE_RATIO);
    }
}
