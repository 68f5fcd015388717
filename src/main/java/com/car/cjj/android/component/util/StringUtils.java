/*
 * String helpers: emptiness checks that also count the literal "null", regex tests for phone
 * numbers and letters, and a substr that clamps its bounds.
 */
package com.car.cjj.android.component.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // "null" is compared untrimmed, so " null " does not count as empty.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**任一为空即为true*/
    public static boolean isEmpty(String... strs) {
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**11位、1开头的手机号*/
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean isMobileNo(String phone) {
        return isPhoneNumber(phone);
    }

    /**首字符为英文字母*/
    public static boolean isInEnglish(String str) {
        // Every character must be an ASCII letter: "abc" matches and "ab1" does not.
        return str != null && Pattern.matches("^[a-zA-Z]+$", str);
    }

    /**从start截取到结尾*/
    public static String substr(String str, int start) {
        return substr(str, start, Integer.MAX_VALUE);
    }

    /**从start截取length个字符，超出时截到结尾*/
    public static String substr(String str, int start, int length) {
        if (str == null) {
            return "";
        }
        start = Math.max(0, Math.min(start, str.length()));
        // Long arithmetic keeps start+length from overflowing when length is Integer.MAX_VALUE.
        // length must not be negative, or the end falls before start. substr("abcdef", 2, 3) gives
        // "cde".
        return str.substring(start, (int) Math.min((long) start + length, str.length()));
    }
}
