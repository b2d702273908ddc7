/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the SDK's calendar helper (obfuscated name b.a_2); dates are "yyyyMMdd".
 */
package com.yc.pedometer.b;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class a_2 {

    /** The date offsetDays from today, e.g. -1 for yesterday. */
    public static String getCalendar(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }
}
