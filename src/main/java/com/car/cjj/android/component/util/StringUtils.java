package com.car.cjj.android.component.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**任一为空即为空*/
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
        return str != null && Pattern.matches("^[a-zA-Z]+$", str);
    }

    /**截取[0,end)，越界时取整个字符串*/
    public static String substr(String str, int end) {
        if (str == null) {
            return "";
        }
        if (end < 0 || end > str.length()) {
            return str;
        }
        return str.substring(0, end);
    }
}
