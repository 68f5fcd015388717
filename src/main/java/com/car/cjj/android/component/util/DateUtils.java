/*
 * Static date helpers: truncating a Calendar, day and month queries for calendar grids,
 * conversions between seconds, minutes and milliseconds and display text, and a one-second
 * countdown stream. Most string converters parse through ToolUtil.parseDouble and truncate to
 * whole units. All calendar work goes through Calendar.getInstance, so it uses the device's
 * default time zone.
 */
package com.car.cjj.android.component.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 保留前level个字段(1年 2月 3日 4时 5分 6秒)，其余清零；如3为当天0点
     */
    public static Date formatDate(Date date, int level) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int[] fields = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
        // Level 3 starts at index 2 and resets hour, minute, second and millisecond, so 14:30:05
        // on any day becomes 00:00:00.000 that same day. Level 1 also resets the month to January.
        // Levels of 7 or more change nothing, and 0 or less act as 1.
        for (int i = Math.max(level, 1) - 1; i < fields.length; i++) {
            // Day of month resets to 1 because it counts from 1; every other field resets to 0.
            c.set(fields[i], fields[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
        }
        return c.getTime();
    }

    /**yyyy-MM-dd*/
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**1-12*/
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**毫秒时间对应的日期 yyyy-MM-dd*/
    public static String getDay(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**month 1-12*/
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Only year and month matter here; February in a leap year gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**该月1号是星期几，0为星期日*/
    public static int getWeekDayFromDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**date1早于date2(yyyy-MM-dd)*/
    public static boolean isEarly(String date1, String date2) {
        // Plain string comparison, which matches date order only while both strings use the same
        // zero-padded yyyy-MM-dd form.
        return date1.compareTo(date2) < 0;
    }

    /**秒数 -> H小时M分*/
    public static String getHourAndMinute(String seconds) {
        long s = (long) ToolUtil.parseDouble(seconds);
        // Seconds are first truncated to whole minutes: 3725 seconds gives 62 minutes, shown as
        // "1小时2分".
        return transferMin2HourAndMin(String.valueOf(s / 60));
    }

    public static String getHourAndMinute(double seconds) {
        return transferMin2HourAndMin(String.valueOf((long) seconds / 60));
    }

    /**分钟 -> 小时(一位小数)*/
    public static String transferMin2Hour(String minutes) {
        // 90 minutes gives "1.5".
        return String.format(Locale.CHINA, "%.1f", ToolUtil.parseDouble(minutes) / 60);
    }

    /**分钟 -> H小时M分*/
    public static String transferMin2HourAndMin(String minutes) {
        long m = (long) ToolUtil.parseDouble(minutes);
        // Under an hour only minutes are shown: 45 gives "45分", and 125 gives "2小时5分".
        return m >= 60 ? (m / 60) + "小时" + (m % 60) + "分" : m + "分";
    }

    /**毫秒 -> 分钟*/
    public static String transferLong2Minute(String millis) {
        // Whole minutes, truncated: 150000 ms gives 2.
        return String.valueOf((long) ToolUtil.parseDouble(millis) / 60000);
    }

    /**毫秒时间 -> HH:mm*/
    public static String transferLong2Time(String millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date((long) ToolUtil.parseDouble(millis)));
    }

    /**每秒发出剩余秒数，从seconds到0*/
    public static Observable<Integer> countdown(final int seconds) {
        // interval emits 0, 1, 2, … starting immediately, and take(seconds + 1) keeps that many
        // ticks, so the mapped values run from seconds down to 0; for 3 that is 3, 2, 1, 0. Values
        // are delivered on the main thread, while the timer runs on interval's default scheduler.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long t) {
                        return seconds - t.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
