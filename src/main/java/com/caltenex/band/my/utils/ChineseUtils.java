/*
 * Converts traditional Chinese text to simplified through the library converter, and checks
 * whether characters fall in the CJK range 0x4E00 to 0x9FA5.
 */
package com.caltenex.band.my.utils;

import java.io.IOException;

import chinese.converter.impl.ChineseConverter;

public class ChineseUtils {

    public static String t2s(String tradStr) {
        String simpStr = null;
        try {
            // 从繁体转为简体
            simpStr = ChineseConverter.getInstance().t2s(tradStr);
        } catch (IOException e) {
            // On an IOException from the converter, the stack trace is printed and null is
            // returned.
            e.printStackTrace();
        }
        return simpStr;
    }

    public static boolean isChineseStr(String str) {
        // An empty string returns true because no character fails. Any char outside the range,
        // such as a digit or punctuation, makes the result false.
        boolean flag = true;
        for (int i = 0; i < str.length(); i++) {
            if (!isChinese(str.charAt(i))) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static boolean isChinese(char ch) {
        return (ch >= 0x4e00 && ch <= 0x9fa5);
    }

}
