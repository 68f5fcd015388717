/*
 * Checks whether a string parses under a SimpleDateFormat pattern with lenient parsing off, so an
 * impossible day such as 02-30 is rejected rather than rolled into the next month. Null or empty
 * input returns false.
 */
package com.car.cjj.android.refactor.maintenance.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否为给定格式的日期
 */
public class JudgeDate {

    public static boolean isDate(String date, String format) {
        if (date == null || date.length() == 0) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        try {
            sdf.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
