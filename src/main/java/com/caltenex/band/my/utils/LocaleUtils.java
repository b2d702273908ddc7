/*
 * Tests the app's current configuration locale for Chinese, Korean and English and formats it as
 * language_country.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

import com.caltenex.band.my.app.CrpApplication;

import java.util.Locale;

public class LocaleUtils {

    public static boolean isTraditional() {
        // Any zh locale whose country is not CN counts as traditional, including zh_TW, zh_HK and
        // zh with no country.
        return isZH() && !TextUtils.equals(getLocale().getCountry(), "CN");
    }

    public static boolean isSimplified() {
        return isZH() && !isTraditional();
    }

    public static boolean isZH() {
        return checkLanguage("zh");
    }

    public static boolean isKO() {
        return checkLanguage("ko");
    }

    public static boolean isEN() {
        // Traditional Chinese locales are grouped with English here.
        return checkLanguage("en") || isTraditional();
    }

    public static boolean checkLanguage(String language) {
        String currentLanguage = getLocale().getLanguage();

        // An empty language code on either side gives false.
        if (!TextUtils.isEmpty(currentLanguage) && !TextUtils.isEmpty(language)) {
            return currentLanguage.endsWith(language);
        }
        return false;
    }

    public static Locale getLocale() {
        return CrpApplication.getContext().getResources().getConfiguration().locale;
    }

    public static String getLocaleLanguage() {
        Locale locale = getLocale();
        String country = locale.getCountry();
        // For example "zh_CN"; an empty country leaves a trailing underscore, as in "en_".
        return locale.getLanguage() + "_" + country;
    }


}
