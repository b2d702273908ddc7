/*
 * Derives health figures from plain formulas and fixed tables: BMI and its category, step goals
 * from BMI, calories, distance and time from a step count, sleep goal hours from age, and heart
 * rate zone bounds from age.
 */
package com.caltenex.band.my.utils;

public class HealthCalculator {

    private static final float SECONDS_PER_STEP = 0.008f;

    private static final float KM_PER_STEP_FACTOR = 0.0000042f;

    /**
     * 0.03千卡=1步
     */
    private static final float KCAL_PER_STEP = 0.03f;

    /**
     * 计算BMI
     *
     * @param height 身高
     * @param weight 体重
     */
    public static float getBMI(float height, float weight) {
        // Divides weight by height squared, so height in metres and weight in kilograms gives the
        // usual index: 1.75 and 70 give about 22.86. Zero or negative inputs return 0.
        return (height > 0 && weight > 0) ? (weight / (height * height)) : 0f;
    }

    /**
     * 根据BMI获取体型；（BMI<18.5，偏瘦；18.5≤BMI<23.9，正常；23.9≤BMI<26.9偏胖；26.9≤BMI<29.9肥胖；否则重度肥胖）
     */
    public static String getBmiCatgory(float BMI) {
        String catgory;
        // 22.86 falls in the second band. An exact 18.5 also lands there because each test is a
        // strict less-than.
        if (BMI < 18.5) {
            catgory = "偏瘦";
        } else if (BMI < 23.9) {
            catgory = "正常";
        } else if (BMI < 26.9) {
            catgory = "偏胖";
        } else if (BMI < 29.9) {
            catgory = "肥胖";
        } else {
            catgory = "重度肥胖";
        }
        return catgory;
    }

    /**
     * 根据BMI获取目标步数
     */
    public static int getGoalStepsOfBmi(float bmi) {
        int steps;
        // Uses the same cut points as getBmiCatgory, so 22.86 gives 9000 steps.
        if (bmi < 18.5) {
            steps = 8000;
        } else if (bmi < 23.9) {
            steps = 9000;
        } else if (bmi < 26.9) {
            steps = 10000;
        } else if (bmi < 29.9) {
            steps = 11000;
        } else {
            steps = 12000;
        }
        return steps;
    }

    public static float getKcalOfSteps(int steps) {
        // For example, 10000 steps give 300.
        return steps * KCAL_PER_STEP;
    }

    public static float getKmOfSteps(int steps, int stepLen) {
        // Scales linearly with stepLen, so 10000 steps at stepLen 70 give 10000 × 0.0000042 × 70 =
        // 2.94.
        return steps * KM_PER_STEP_FACTOR * stepLen;
    }

    public static float getTimeOfStep(int steps) {
        // For example, 1000 steps give 8.
        return steps * SECONDS_PER_STEP;
    }

    public static int getGoalSleepTimeOfAge(int age) {
        int time;
        // Ages are inclusive upper bounds, so 5 gives 11, 6 gives 10, and 65 gives 7.
        if (age <= 2) {
            time = 12;
        } else if (age <= 5) {
            time = 11;
        } else if (age <= 13) {
            time = 10;
        } else if (age <= 17) {
            time = 9;
        } else if (age <= 64) {
            time = 8;
        } else {
            time = 7;
        }
        return time;
    }

    public static Float[] getRateDegree(int age) {
        // Takes 220 minus age as the maximum and returns 60, 70, 80 and 90 percent of it. Age 30
        // gives 190, so the result is 114, 133, 152 and 171.
        int calc = 220 - age;
        return new Float[]{calc * 0.6f, calc * 0.7f, calc * 0.8f, calc * 0.9f};
    }

}
