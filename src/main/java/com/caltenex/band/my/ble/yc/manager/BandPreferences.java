/*
 * Wraps one private SharedPreferences file, opened under the name d.a, which holds the
 * first-launch flag, the last sync day, an SMS number, the unit setting and the local firmware
 * version. Callers go through the lazily built singleton, and every setter writes through one
 * shared editor and commits straight away.
 */
package com.caltenex.band.my.ble.yc.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.AppPreferences;
import com.yc.pedometer.b.d;

public class BandPreferences {

    private static SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static BandPreferences instance;

    private BandPreferences() {
        preferences = CrpApplication.getContext().getSharedPreferences(d.a, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static BandPreferences getInstance() {
        if (instance == null) {
            instance = new BandPreferences();
        }
        return instance;
    }

    /**
     * Defaults to true, so a fresh install counts as a first open until setFirstOpenAppFinish
     * stores false.
     */
    public boolean isFirstOpenApp() {
        return preferences.getBoolean("first_open_apk", true);
    }

    public void setFirstOpenAppFinish() {
        editor.putBoolean("first_open_apk", false);
        // commit writes synchronously and returns whether it succeeded; that result is dropped
        // here and in the other setters.
        editor.commit();
    }

    public boolean isBleConnected() {
        return preferences.getBoolean("ble_connected", false);
    }

    public int getLastDayNumber() {
        return preferences.getInt("last_day_number", 0);
    }

    public void setLastDayNumber(int day) {
        editor.putInt("last_day_number", day);
        editor.commit();
    }

    public String getLastDayCallendar() {
        // Falls back to a fixed default string when no calendar value has been stored yet.
        return preferences.getString("last_day_calendar", "20161201");
    }

    public void setLastDayCallendar(String today) {
        editor.putString("last_day_calendar", today);
        editor.commit();
    }

    public void saveSmsSenderNumber(String number) {
        editor.putString("sms_received_number", number);
        editor.commit();
    }

    public void saveMetricUnit() {
        // Copies the AppPreferences imperial-unit switch into this file's is_metric_unit_sp key.
        boolean isImperial = AppPreferences.isSwitchImperialUnit();
        editor.putBoolean("is_metric_unit_sp", isImperial);
        editor.commit();
    }

    public String getLocalVersion() {
        return preferences.getString("img_local_version_name", "0");
    }

}
