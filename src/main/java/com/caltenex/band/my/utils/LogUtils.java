/*
 * Thin wrappers over android.util.Log that write under the tag crp, skip empty messages, and do
 * nothing unless enabled is true. The static block sets enabled to false and nothing in this class
 * changes it, so every call here returns without logging.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static boolean enabled;
    private static final String TAG = "crp";

    static {
        enabled = false;
        enabled = false;
    }

    /**
     * The tag parameter is logged as the message under TAG.
     */
    public static void e(String tag) {
        if ((!enabled) || (TextUtils.isEmpty(tag))) {
            return;
        }
        Log.e(TAG, tag);
    }

    public static void w(String tag) {
        if ((!enabled) || (TextUtils.isEmpty(tag))) {
            return;
        }
        Log.w(TAG, tag);
    }

    public static void i(String tag) {
        if ((!enabled) || (TextUtils.isEmpty(tag))) {
            return;
        }
        Log.i(TAG, tag);
    }

    public static void d(String tag) {
        if ((!enabled) || (TextUtils.isEmpty(tag))) {
            return;
        }
        Log.d(TAG, tag);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void logInfo(String msg) {
        i(msg);
    }

}
