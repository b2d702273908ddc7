/*
 * Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), which no registry serves. It is no
 * share or sign-in service: it asks the package manager whether a platform's app is installed,
 * hands a share or a sign-in request to that app for a result, and reports the result the screen
 * forwards through onActivityResult to the waiting listener. No login is faked.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    static final int REQUEST_SHARE = 0x5301;
    private static final int REQUEST_AUTH = 0x5302;

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private int pendingAction;
    private UMAuthListener pendingAuth;
    private UMShareListener pendingShare;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The package of the app that a platform shares and signs in through. */
    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            default:
                return "com.sina.weibo";
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        // No platform SDK reads it here.
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, ACTION_GET_PROFILE, listener);
    }

    private void signIn(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Intent request = new Intent(Intent.ACTION_MAIN).setPackage(packageOf(platform))
                .putExtra("action", action);
        pendingPlatform = platform;
        pendingAction = action;
        pendingAuth = listener;
        if (isInstall(activity, platform) && start(activity, request, REQUEST_AUTH)) {
            if (listener != null) {
                listener.onStart(platform);
            }
        } else if (listener != null) {
            pendingAuth = null;
            listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
        }
    }

    /** Starts the platform app for a result; false when nothing there takes the request. */
    static boolean start(Activity activity, Intent request, int requestCode) {
        try {
            activity.startActivityForResult(request, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    void waitForShare(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingShare = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == Activity.RESULT_OK;
        if (requestCode == REQUEST_SHARE && pendingShare != null) {
            UMShareListener listener = pendingShare;
            pendingShare = null;
            if (ok) {
                listener.onResult(pendingPlatform);
            } else {
                listener.onCancel(pendingPlatform);
            }
        } else if (requestCode == REQUEST_AUTH && pendingAuth != null) {
            UMAuthListener listener = pendingAuth;
            pendingAuth = null;
            if (ok) {
                listener.onComplete(pendingPlatform, pendingAction, answer(data));
            } else {
                listener.onCancel(pendingPlatform, pendingAction);
            }
        }
    }

    /** The platform app's answer: each extra of its reply as text. */
    private static Map<String, String> answer(Intent data) {
        Map<String, String> map = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, String.valueOf(extras.get(key)));
            }
        }
        return map;
    }
}
