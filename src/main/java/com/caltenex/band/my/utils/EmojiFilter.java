/*
 * Removes emoji-like characters by walking the text one code point at a time and rebuilding it
 * without the matches; null input returns null.
 */
package com.caltenex.band.my.utils;

/**
 * 过滤emoji表情（手环无法显示）
 */
public class EmojiFilter {

    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            // Stepping by charCount skips both halves of a surrogate pair, so each supplementary
            // character is tested once.
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // Drops everything above the Basic Multilingual Plane, plus the U+2600 to U+27BF symbol
        // range, variation selectors, the zero-width joiner and the combining keycap.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3;
    }

}
