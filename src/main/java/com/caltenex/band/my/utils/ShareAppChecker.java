/*
 * Checks whether the app behind a UMeng share target is installed. When it is not, shows a long
 * toast naming the missing app and returns true; an installed app yields false and no toast.
 */
package com.caltenex.band.my.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltenex.band.my.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share APP checker.
 */
public class ShareAppChecker {

    private ShareAppChecker() {
    }

    public static boolean isUnInstall(Activity activity, UMShareAPI umShareAPI, SHARE_MEDIA shareMedia) {
        // QZONE is checked as QQ and WEIXIN_CIRCLE as WEIXIN, so both the install check and the
        // message use the mapped platform.
        SHARE_MEDIA finalShareMedia = shareMedia;

        boolean unInstall = false;
        if (shareMedia == SHARE_MEDIA.QZONE) {
            finalShareMedia = SHARE_MEDIA.QQ;
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            finalShareMedia = SHARE_MEDIA.WEIXIN;
        }

        if (!umShareAPI.isInstall(activity, finalShareMedia)) {
            String message = null;
            // Only QQ, WEIXIN and SINA have messages; any other missing platform shows no toast
            // but still returns true.
            switch (finalShareMedia) {
                case QQ:
                    message = activity.getString(R.string.uninstall_qq);
                    break;
                case WEIXIN:
                    message = activity.getString(R.string.uninstall_weixin);
                    break;
                case SINA:
                    message = activity.getString(R.string.uninstall_weibo);
                    break;
            }

            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }

            unInstall = true;
        }

        return unInstall;
    }
}
