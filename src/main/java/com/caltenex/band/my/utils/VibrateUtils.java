package com.caltenex.band.my.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    /**
     * 使手机震动，需要权限
     *
     * @param context       上下文
     * @param milliseconds  震动的时长，单位是毫秒
     */
    public static void Vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 使手机震动，需要权限
     *
     * @param context       上下文
     * @param pattern       自定义震动模式，数组中数字的含义依次是[静止时长, 震动时长, 静止时长, 震动时长。。。]时长的单位为毫秒
     * @param isRepeat      是否反复震动，如果是true，反复震动，如果是false，只震动一次
     */
    public static void Vibrate(final Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from pattern[1], skipping the first delay. With isRepeat, pattern
        // needs at least two entries, and -1 plays once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
