/*
 * Metric and imperial conversions; the integer ones round up except cm2Inches, which truncates: 70
 * kg gives 155 lb, and 170 cm gives 66 inches.
 */
package com.caltenex.band.my.utils;

public class UnitConverter {

    public static float m2Miles(float meter) {
        return meter / 1609.3f;
    }

    public static float m2Yds(float meter) {
        // 109 / 100 is 1.09 yards per metre.
        return meter * 109f / 100f;
    }

    public static int kg2Lbs(int kg) {
        return (int) Math.ceil(kg / 0.4535924f);
    }

    public static int lb2Kgs(int lb) {
        return (int) Math.ceil(lb / 2.2046225f);
    }

    public static int cm2Inches(int cm) {
        return (int) (cm / 2.54f);
    }

    public static int inch2Cms(int inch) {
        return (int) Math.ceil(inch / 0.3937008f);
    }
}
