/*
 * Shortens push text to fit a weighted length budget. Characters that ChineseUtils reports as
 * Chinese cost 2 and all others cost 1; PUSH_LIMIT_LONG and PUSH_LIMIT_SHORT are budgets callers
 * can pass.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

/**
 * @Description: 推送内容工具类
 */

public class PushTextUtils {
    public static final int PUSH_LIMIT_LONG = 62;
    public static final int PUSH_LIMIT_SHORT = 57;

    /**
     * @return 获取推送内容
     */
    public static String getPushDataString(String content, int contentLimit) {
        int currentLimit = contentLimit;
        int textLength = content.length();
        String result = content;
        String ellipsis = "…";
        int textArrayLength = 0;

        for (int i = 0; i < textLength; i++) {
            if (ChineseUtils.isChinese(content.charAt(i))) {
                currentLimit -= 2;
            } else {
                currentLimit -= 1;
            }

            // As soon as the budget goes negative, the text is cut before that character and "…"
            // is added, which is not counted against the budget. Example: budget 5 with two
            // letters followed by Chinese characters leaves 4, 3, 1 and then -1, so three
            // characters are kept.
            if (currentLimit >= 0) {
                textArrayLength++;
            } else if (currentLimit < 0) {
                result = TextUtils.concat(
                        content.substring(0, textArrayLength),
                        String.valueOf(ellipsis)
                ).toString();
                break;
            }
        }

        // Trimming applies whether or not the text was cut.
        result = result.trim();
        return result;
    }

}
