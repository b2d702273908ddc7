/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the band's function list (obfuscated name b.c). A band reports its functions when
 * queried; no band reports here, so no function is supported.
 */
package com.yc.pedometer.b;

import android.content.Context;

public class c {

    public static boolean isSupportFunction(Context context, int function) {
        return false;
    }
}
