/*
 * Pulls every run of digits out of a string, together with an optional leading minus sign, as
 * Integers in the order they appear.
 */
package com.caltenex.band.my.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+");

    /**
     * 取出字符串中的整数，如"-5℃~3℃"得到[-5, 3]
     */
    public static List<Integer> matcherNumber(String str) {
        List<Integer> numbers = new ArrayList<>();
        if (str == null) {
            // Null input gives an empty list, never null.
            return numbers;
        }
        Matcher matcher = NUMBER_PATTERN.matcher(str);
        while (matcher.find()) {
            try {
                // A run too large for an int, such as "99999999999", throws here; it is logged and
                // skipped, and the other numbers are still returned.
                numbers.add(Integer.valueOf(matcher.group()));
            } catch (NumberFormatException e) {
                LogUtils.e(e.toString());
            }
        }
        return numbers;
    }

}
