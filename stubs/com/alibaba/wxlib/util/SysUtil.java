/*
 * Stand-in for Alibaba IM's process helper (com.alibaba.wxlib.util.SysUtil), which no registry
 * serves. This build runs no separate IM service process, so every call runs in the main process.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
