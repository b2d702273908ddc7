package com.caltenex.band.my.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** A platform's app (QQ, WeChat) as the host plays it: installed, and answering what a screen started in it. */
public final class PlatformApp {

    public static final String QQ = "com.tencent.mobileqq";
    public static final String WECHAT = "com.tencent.mm";

    private PlatformApp() {
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Answers the request the screen started last with the result and the extras (key, value...); returns the request. */
    public static Intent answer(Activity screen, int result, String... extras) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent reply = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            reply.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(screen).receiveResult(request, result, reply);
        return request;
    }
}
