/*
 * Turns a saved band language type into a display name by using it as an index into a fixed array,
 * and saves the type through AppPreferences. Unsaved or out-of-range types fall back to the first
 * entry.
 */
package com.caltenex.band.my.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 手环显示语言。语言类型即列表中的序号，与发给手环的语言字节一致（见DeviceLanguageUtils）
 */
public class LanguageUtils {

    private static final String[] LANGUAGES = {
            "English", "中文", "日本語", "한국어", "Deutsch", "Français", "Español", "العربية", "Русский"
    };

    public static boolean isZH() {
        return LocaleUtils.isZH();
    }

    public static void saveDeviceLanguageType(int languageType) {
        AppPreferences.setDeviceLanguage(languageType);
    }

    /**
     * 未保存时为-1
     */
    public static int getDeviceLanguageType() {
        return AppPreferences.getDeviceLanguage();
    }

    public static String getDeviceLanguage() {
        // The null context is safe here because getLanguageOfType never reads it; an unsaved type
        // of -1 shows as English.
        return getLanguageOfType(null, getDeviceLanguageType());
    }

    /**
     * 超出范围的类型显示为第一种语言
     */
    public static String getLanguageOfType(Context context, int languageType) {
        // For example, type 9 or type -1 both become index 0.
        if (languageType < 0 || languageType >= LANGUAGES.length) {
            languageType = 0;
        }
        return LANGUAGES[languageType];
    }

    public static ArrayList<String> getAllLanguage() {
        // Callers get a new list and can change it without affecting the array.
        return new ArrayList<>(Arrays.asList(LANGUAGES));
    }

}
