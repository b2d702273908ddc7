/*
 * Stand-in for Umeng share (com.umeng.socialize), which no registry serves: its global switch for
 * the share editor. Nothing reads it here, as no share runs.
 */
package com.umeng.socialize;

public class Config {
    public static boolean OpenEditor = true;
}
