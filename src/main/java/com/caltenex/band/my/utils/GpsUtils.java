/*
 * Checks whether the GPS location provider is enabled and opens the system location settings
 * screen.
 */
package com.caltenex.band.my.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {

    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void gotoGpsSystemSetting(Activity activity) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 0 is what the activity's onActivityResult receives.
        activity.startActivityForResult(i, 0);
    }
}
