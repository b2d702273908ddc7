/*
 * Returns the default display's width or height in pixels, taken from the window manager of the
 * application context.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.caltenex.band.my.app.CrpApplication;

/**
 * 获取屏幕大小
 */

public class ScreenUtils {
    /**
     * Get screen height.
     */
    public static int getScreenHeight() {
        Point size = new Point();

        WindowManager wm = (WindowManager) CrpApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int screenHeight;
        // From API 13 the size comes from Display.getSize; older versions use the deprecated
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        return screenHeight;
    }

    /**
     * Get screen width.
     */
    public static int getScreenWidth() {
        Point size = new Point();

        WindowManager wm = (WindowManager) CrpApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int screenWidth;
        // Same API split as getScreenHeight, reading x here and falling back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = wm.getDefaultDisplay().getWidth();
        }

        return screenWidth;
    }

}
