package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.dao.RecordsCleaner;
import com.caltenex.band.my.ui.activity.LoginActivity;

import java.io.File;

public class AccountUtils {

    /**
     * Stops the Bluetooth service (while the preferences still tell the band type), clears
     * preferences, the database and files under ROOT_DIR, exits the app, then optionally opens
     * login.
     */
    public static void logout(Context context, boolean gotoLogin) {

        BleServiceUtils.stopBluetoothConnectService(context);

        AppPreferences.deleteSharedPreferencesFile();

        RecordsCleaner.clearDatabase();

        ApkUtils.deleteAllFiles(new File(AppConstants.ROOT_DIR));

        CrpApplication.getInstance().exit();

        // Started from the passed context after exit().
        if (gotoLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
