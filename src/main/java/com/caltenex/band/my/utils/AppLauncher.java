/*
 * Starts another installed app from its package name and shows a short not-installed toast when
 * the launch fails.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.R;

public class AppLauncher {
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    public static void startAppOfPackageName(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage gives null for an absent package or one with no launcher
            // entry. startActivity then throws, and the catch shows the toast.
            Intent msgIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(msgIntent);
        } catch (Exception e) {
            ToastUtils.showShort(context, context.getString(R.string.not_installed_app));
        }
    }
}
