/*
 * Lazily creates one holder per process with double-checked locking. Its constructor sets up the
 * IM SDK, skipping the TCMS service process and calling init only in the main process. getImKit
 * caches the kit once an OpenIM user id is stored and returns null before that; getImCore follows
 * the same null rule.
 */
package com.caltenex.band.my.im;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.AppPreferences;

public class ImKitHolder {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built holder.
     */
    private static volatile ImKitHolder imKitHolder = null;

    private YWIMKit imKit;

    private ImKitHolder() {
        // Always true, because the private constructor runs only from getInstance while the field
        // is still null.
        if (imKitHolder == null) {
            final CrpApplication application = CrpApplication.getInstance();
            SysUtil.setApplication(application);
            if (SysUtil.isTCMSServiceProcess(application)) {
                return;
            }
            // 初始化SDK
            if (SysUtil.isMainProcess()) {
                YWAPI.init(application, "YOUR_OPENIM_APP_KEY");
            }
        }
    }

    public static ImKitHolder getInstance() {
        if (imKitHolder == null) {
            synchronized (ImKitHolder.class) {
                if (imKitHolder == null) {
                    imKitHolder = new ImKitHolder();
                }
            }
        }

        return imKitHolder;
    }

    public YWIMKit getImKit() {
        if (imKit != null) {
            return imKit;
        }

        String openimUserid = AppPreferences.getOpenimUserid();
        // Returns null without caching anything, so a later call retries once a user id has been
        // stored.
        if (TextUtils.isEmpty(openimUserid)) {
            return null;
        }

        imKit = (YWIMKit) YWAPI.getIMKitInstance(openimUserid, "YOUR_OPENIM_APP_KEY");
        return imKit;
    }

    public YWIMCore getImCore() {
        YWIMKit ywimKit = getImKit();
        return ywimKit == null ? null : ywimKit.getIMCore();
    }

}
