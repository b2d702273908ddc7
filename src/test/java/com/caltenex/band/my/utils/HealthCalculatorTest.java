package com.caltenex.band.my.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HealthCalculatorTest {

    /** GoalSettingActivity: height in cm / 100 and weight in kg give the BMI, the BMI the goal. */
    private static int suggestedGoal(int heightCm, int weightKg) {
        return HealthCalculator.getGoalStepsOfBmi(HealthCalculator.getBMI(heightCm / 100.0f, weightKg));
    }

    @Test
    public void goalStepsFollowBmiOfHeightAndWeight() {
        assertEquals(9000, suggestedGoal(170, 65));
        assertEquals(8000, suggestedGoal(170, 50));
        assertEquals(10000, suggestedGoal(175, 80));
        assertEquals(12000, suggestedGoal(160, 90));
        // an unset weight (-1) gives BMI 0, the lowest band
        assertEquals(8000, suggestedGoal(170, -1));
    }
}
