/*
 * Scans text by Unicode code point and reports whether any code point falls in the ranges that
 * isEmoji checks; null counts as having no emoji.
 */
package com.brisalor.android.obd.navigation.utils;

/**
 * 判断文字里是否有表情符号
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Stepping by charCount keeps surrogate pairs together, so a character such as U+1F600 is
        // tested as one code point.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
    }
}
