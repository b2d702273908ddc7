/*
 * Returns true while the application instance's app count is above zero, and false at zero or
 * below.
 */
package com.caltenex.band.my.utils;

import com.caltenex.band.my.app.CrpApplication;

/**
 * 在前台返回true,否则返回false;
 */
public class AppForegroundChecker {
    public static boolean getApplicationValue() {
        return CrpApplication.getInstance().getAppCount() > 0;
    }
}
