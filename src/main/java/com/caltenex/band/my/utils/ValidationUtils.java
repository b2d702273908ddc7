/*
 * Form checks: a phone number must have exactly 11 characters of any kind, and a password at least
 * 6; null or empty input fails both.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

public class ValidationUtils {
    public static boolean verifyPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    public static boolean verifyPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    public static boolean inputIsNull(String string) {
        return TextUtils.isEmpty(string);
    }
}
