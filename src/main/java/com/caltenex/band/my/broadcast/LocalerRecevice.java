/*
 * On each broadcast it stores the current locale's language, logs the account out and kills the
 * app's own process, so the app starts again from scratch.
 */
package com.caltenex.band.my.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;

public class LocalerRecevice extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AppPreferences.setCurrentLanguage(LocaleUtils.getLocale().getLanguage());
        AccountUtils.logout(context,false);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
