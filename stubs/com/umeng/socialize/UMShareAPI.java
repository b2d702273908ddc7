/*
 * Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), which no registry serves. No share or
 * sign-in service exists here: every platform app counts as not installed, and an authorization or
 * profile request reports an error to its listener. No login is faked.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        // No platform SDK reads it here.
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        reportUnavailable(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        reportUnavailable(platform, ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform activity was started, so no result belongs to this stand-in.
    }

    private static void reportUnavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, action,
                    new IllegalStateException(platform + " sign-in is not available"));
        }
    }
}
