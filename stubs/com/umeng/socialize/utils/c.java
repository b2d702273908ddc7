/*
 * Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the obfuscated
 * utils.c class whose static boolean d the app switches off next to Config.OpenEditor.
 */
package com.umeng.socialize.utils;

public class c {
    public static boolean d = true;
}
