/*
 * Shortens a city name for display: drops a trailing character equal to the R.string.city text,
 * then keeps at most the first four characters.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

public class CityFormatUtils {

    public static String formatLocationCity(String city) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(city) || city.length() < 1) return city;

        if (TextUtils.equals(city.substring(city.length() - 1), CrpApplication.getContext()
                .getString(R.string.city))) {
            city = city.substring(0, city.length() - 1);
        }
        if (city.length() > 4) {
            city = city.substring(0, 4);
        }

        return city;
    }

}
