/*
 * Helpers for app stores on the device: listing the packages that handle the app-market launcher
 * category, checking whether any of the given package names is installed, and opening an app's
 * store details page. The details page can be pinned to one chosen store, such as the package
 * named by TENCENT_MARKET_PACKAGE.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtils {

    public static final String TENCENT_MARKET_PACKAGE = "com.tencent.android.qqdownloader";

    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> marketPkgs = new ArrayList<>();

        if (context == null) {
            return marketPkgs;
        }

        // MAIN plus CATEGORY_APP_MARKET matches the launcher activities of installed stores. A
        // null context or no match returns an empty list.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        if (null == resolveInfos || resolveInfos.size() == 0) {
            return marketPkgs;
        }

        String activityPackageName = null;
        int marketCount = resolveInfos.size();
        for (int i = 0; i < marketCount; i++) {
            // An entry whose package name can't be read or is empty is skipped. Names are not
            // de-duplicated.
            try {
                activityPackageName = resolveInfos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                activityPackageName = "";
            }

            if (!TextUtils.isEmpty(activityPackageName)) {
                marketPkgs.add(activityPackageName);
            }
        }

        return marketPkgs;
    }

    public static boolean filterInstalledPkgs(Context ctx, String... target) {
        if (ctx == null || target == null || target.length <= 0) {
            return false;
        }

        // Returns true at the first installed package whose name equals any target. A null context
        // or no targets gives false.
        boolean isFound = false;
        List<PackageInfo> plist = ctx.getPackageManager().getInstalledPackages(0);
        int packageCount = plist.size();
        String pkgName = null;
        for (int i = 0; i < packageCount; i++) {
            try {
                pkgName = plist.get(i).applicationInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                pkgName = "";
            }
            for (String str : target) {
                if (TextUtils.equals(pkgName, str)) {
                    isFound = true;
                    break;
                }
            }
            if (isFound) {
                break;
            }
        }
        return isFound;
    }

    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            // Any store can resolve the market link unless setPackage pins it to marketPkg.
            // NEW_TASK is added so a non-activity context can start it. Any failure, such as no
            // store handling the link, is printed and swallowed.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
