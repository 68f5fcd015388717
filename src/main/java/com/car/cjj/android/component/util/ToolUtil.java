/*
 * Parsing and formatting helpers: blank and empty checks, a test for Han characters, number
 * parsing that returns a fallback instead of throwing, and millisecond or second timestamps
 * formatted with SimpleDateFormat.
 */
package com.car.cjj.android.component.util;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class ToolUtil {

    public static boolean stringIsBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**含有汉字*/
    public static boolean isChinese(String str) {
        // find, not matches, so a single character in U+4E00..U+9FA5 anywhere in the string is
        // enough.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    public static boolean isValidLong(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (Exception e) {
            // null, "", "1.5" and numbers outside the long range all give false.
            return false;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            // null and "abc" both give 0, so a result of 0 can also mean failure.
            return 0;
        }
    }

    /**毫秒时间按格式输出*/
    public static String formatTimeToStr(long time, String format) {
        // A new formatter is built on each call and uses the device's default time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**毫秒时间(可带扩展名，如"1600000000000.jpg")按格式输出*/
    public static String formatTimeToStr(String time, String format) {
        // Cuts at the first dot, so "1600000000000.jpg" becomes "1600000000000"; if the cut text
        // is not a long, time is returned unchanged. time must not be null.
        String millis = time.contains(".") ? time.substring(0, time.indexOf('.')) : time;
        return isValidLong(millis) ? formatTimeToStr(Long.parseLong(millis), format) : time;
    }

    /**秒级时间戳按格式输出*/
    public static String timeStampDate(String seconds, String format) {
        if (!isValidLong(seconds)) {
            return "";
        }
        // Multiplying by 1000 gives the milliseconds that the other overload expects.
        return formatTimeToStr(Long.parseLong(seconds) * 1000, format);
    }
}
