/*
 * Heart-rate calculations: an estimated maximum rate from gender, weight and age, with fixed
 * fractions of it for the training zones. A zone ladder comes from HealthCalculator by the user's
 * age and is used to place a rate on that ladder, size a bar for it and label it. Labels are
 * loaded once from string resources when the class initializes, so CrpApplication's context must
 * be ready by then.
 */
package com.caltenex.band.my.utils;

import android.content.Context;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

import java.util.Calendar;

/**
 * @Description: 心率, 比如计算心率区间的比例, 评估等
 */

public class HeartRateUtils {

    private static final float NORMAL_RATE_RATIO = 0.60f;
    private static final float FAT_RATE_RATIO = 0.70f;
    private static final float HEART_RATE_RATIO = 0.80f;
    private static final float PEAK_RATE_RATIO = 0.90f;

    private static final int MAX_HEART_RATE = 210;
    private static final float CORRECTION_FACTOR = 0.11f;

    private static String lowLabel;
    private static String normalLabel;
    private static String highLabel;
    private static String[] rateLabels = new String[5];

    static {
        Context context = CrpApplication.getContext();
        lowLabel = context.getString(R.string.low);
        normalLabel = context.getString(R.string.normal);
        highLabel = context.getString(R.string.high);
        rateLabels[0] = context.getString(R.string.rate_light);
        rateLabels[1] = context.getString(R.string.rate_wight);
        rateLabels[2] = context.getString(R.string.rate_aerobic);
        rateLabels[3] = context.getString(R.string.rate_anaerobic);
        rateLabels[4] = context.getString(R.string.rate_max);
    }

    private static int calculateMaxRate(int gender, int weight, int age){
        // age / 2 is integer division; age 30 and weight 70 give 210 - 15 - 7.7 = 187.3, truncated
        // to 187, and gender 0 subtracts 4 more to 183.
        int maxRate = (int) (MAX_HEART_RATE - age / 2 - CORRECTION_FACTOR * weight);
        if (gender == 0) {
            maxRate = maxRate - 4;
        }
        return maxRate;
    }

    public static int getNormalRate(int gender, int weight, int age) {
        // Truncates after scaling, e.g. 183 * 0.60 = 109.8 gives 109.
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

    /**
     * 根据年龄获取心率区间
     */
    public static Float[] getRateDegreeByAge() {
        int year = AppPreferences.getUserBirthYear();
        // Age is the current year minus the birth year, ignoring month and day.
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        return HealthCalculator.getRateDegree(age);
    }

    /**
     * 获取心率区间阶梯的指定层级
     */
    public static int getRateDegree(Float[] rateDegrees, int rate) {
        // Returns the first index whose threshold exceeds rate, or the length if none does; with
        // {100, 120, 140, 160}, 130 gives 2 and 170 gives 4.
        for (int i = 0; i < rateDegrees.length; i++) {
            float item = rateDegrees[i];
            if (rate < item) {
                return i;
            }
        }

        return rateDegrees.length;
    }

    /**
     * 根据年龄获取心率区间阶梯的指定层级
     */
    public static int getRateDegree(int rate) {
        return getRateDegree(getRateDegreeByAge(), rate);
    }

    /**
     * @return 获取心率在阶梯中的比率线宽度
     */
    public static int getRateDegreeWidth(int allWidth, int rate) {
        // The bar is split into five equal slots, so 500 wide gives 100 per slot.
        int itemWidth = allWidth / 5;

        Float[] rateDegree = getRateDegreeByAge();
        int degree = HeartRateUtils.getRateDegree(rateDegree, rate);
        // Rates at or above the last threshold keep the full width.
        int rateDegreeWidth = allWidth;
        if (degree <= 0) {
            // Below the first threshold the width scales within the first slot: rate 50 with a
            // first threshold of 100 gives 50.
            rateDegreeWidth = (int) (itemWidth * (rate / rateDegree[0]));
        } else if (degree < rateDegree.length) {
            float min = rateDegree[degree - 1];
            float max = rateDegree[degree];
            degree += 1;
            // Interpolates within the band, ending at slot degree + 1: thresholds {100, 120, 140,
            // 160} and rate 130 give degree 2, min 120, max 140, so 100 * (3 - 10/20) = 250.
            rateDegreeWidth = (int) (itemWidth * (degree - (max - rate) / (max - min)));
        }
        return rateDegreeWidth;
    }

    /**
     * 静息心率评估
     *
     * @param rate 心率
     * @return 评估标签
     */
    public static String restingAssessment(int rate) {
        // 60 and 100 themselves count as normal.
        if (rate < 60) {
            return lowLabel;
        } else if (rate > 100) {
            return highLabel;
        } else {
            return normalLabel;
        }
    }

    /**
     * 运动心率评估
     */
    public static String activeAssessment(int rate) {
        Float[] rateDegreeByAge = getRateDegreeByAge();
        int degree = getRateDegree(rateDegreeByAge, rate);
        // Degrees past the last label, possible when the ladder has five or more thresholds, clamp
        // to the last label.
        if (degree > rateLabels.length - 1) {
            degree = rateLabels.length - 1;
        }
        if (degree < 0) {
            degree = 0;
        }
        return rateLabels[degree];
    }
}
