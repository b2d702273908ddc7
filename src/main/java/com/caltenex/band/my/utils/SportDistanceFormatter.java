/*
 * Formats sport distances given in meters for display, choosing metric or imperial output from
 * AppPreferences.isSwitchImperialUnit on every call.
 */
package com.caltenex.band.my.utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SportDistanceFormatter {

    /**
     * Totals always print in kilometers or miles with one decimal, using DecimalFormat's default
     * HALF_EVEN rounding, so 1250 m prints as 1.2.
     */
    public static String formatTotalSportDistance(float sportDistanceValue) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return AppPreferences.isSwitchImperialUnit()
                ? decimalFormat.format(UnitConverter.m2Miles(sportDistanceValue))
                : decimalFormat.format(sportDistanceValue / 1000f);
    }

    public static String formatSportDistance(float distanceValue) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        float currentDistanceValue;

        // The thresholds match getSportDistanceUnit, so value and unit agree. In metric, under
        // 1000 stays in meters (850 gives 850.0) and 1000 or more becomes kilometers, floored
        // (1450 gives 1.4). In imperial, the switch from yards to miles is at 1609 m.
        if (AppPreferences.isSwitchImperialUnit()) {
            currentDistanceValue = (distanceValue < 1609) ? UnitConverter.m2Yds(distanceValue)
                    : UnitConverter.m2Miles(distanceValue);
        } else {
            currentDistanceValue = (distanceValue >= 1000) ? distanceValue / 1000f
                    : distanceValue;
        }

        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(currentDistanceValue);
    }

    public static String getSportDistanceUnit(float distanceValue) {
        return AppPreferences.isSwitchImperialUnit()
                ? (distanceValue < 1609)
                ? CrpApplication.getContext().getString(R.string.distance_unit_yd)
                : CrpApplication.getContext().getString(R.string.distance_unit_male)
                : distanceValue < 1000
                ? CrpApplication.getContext().getString(R.string.distance_unit_m)
                : CrpApplication.getContext().getString(R.string.distance_unit_km);
    }

    /**
     * Unit label that pairs with formatTotalSportDistance, which always uses miles or kilometers.
     */
    public static String getSportStatisticsDistanceUnit() {
        return AppPreferences.isSwitchImperialUnit()
                ? CrpApplication.getContext().getString(R.string.user_total_distance_miles)
                : CrpApplication.getContext().getString(R.string.user_total_distance_km);
    }
}
