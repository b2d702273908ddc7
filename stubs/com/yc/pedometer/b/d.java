/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the SDK's constants (obfuscated name b.d): a the preferences file name, ab/ac the
 * broadcast actions for the band's battery and version, ae/ag/ah the message types (QQ, incoming
 * call, SMS). The values are this stand-in's own.
 */
package com.yc.pedometer.b;

public class d {
    public static final String a = "yc_band_sdk";
    public static final String ab = "com.yc.pedometer.action.BLE_BATTERY";
    public static final String ac = "com.yc.pedometer.action.BLE_VERSION";
    public static final int ae = 1;
    public static final int ag = 2;
    public static final int ah = 3;
}
