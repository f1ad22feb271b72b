/*
 * Wraps SimpleDateFormat in the default locale. Every formatting helper goes through the private
 * format method, and all parsing goes through parse. parse turns ParseException into
 * IllegalArgumentException, so getStringToDate and getDayofweek catch one unchecked type. A new
 * formatter is built on each call, so no formatter instance is shared between callers or threads.
 */
package com.example.uilibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：按格式取当前日期、把毫秒格式化成文字、把文字解析成日期。
 */
public class DateUtil {

    public static final String FORMAT_Y = "yyyy";
    public static final String FORMAT_MM = "MM";
    public static final String FORMAT_YM = "yyyy-MM";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    /**
     * Private; callers reach it only through getCurDateStr().
     */
    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * millis is epoch milliseconds, shown in the default time zone.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"。
     */
    public static String getCurDateStr() {
        return getCurDateStr(FORMAT_FULL);
    }

    /**
     * 当前时间按 format 格式化，例如 FORMAT_MM 得 "03"。
     */
    public static String getCurDateStr(String format) {
        return format(format, System.currentTimeMillis());
    }

    /**
     * 年，"2018"。
     */
    public static String getYYYY(long millis) {
        return format(FORMAT_Y, millis);
    }

    /**
     * 月，"03"。
     */
    public static String getMM(long millis) {
        return format(FORMAT_MM, millis);
    }

    /**
     * 日，"05"。
     */
    public static String getDD(long millis) {
        return format("dd", millis);
    }

    /**
     * 日期，"2018-03-05"。
     */
    public static String getDay(long millis) {
        return format(FORMAT_YMD, millis);
    }

    /**
     * 日期和时刻，"2018-03-05 14:30"。
     */
    public static String getMillon(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 毫秒按 format 格式化。
     */
    public static String getStrTime(String format, long millis) {
        return format(format, millis);
    }

    /**
     * "yyyy-MM-dd HH:mm" 格式的文字转成毫秒（月、日可以不补零，如 "2018-3-01 01:01"）；解析不了得 0。
     */
    public static long getStringToDate(String text) {
        try {
            // Only the leading text has to match, e.g. "2018-03-05 14:30:59" still parses, to
            // 14:30.
            return parse(text, "yyyy-MM-dd HH:mm").getTime();
        } catch (IllegalArgumentException e) {
            LogUtil.e("DateUtil.java", "getStringToDate-->>[" + text + "]" + e);
            return 0;
        }
    }

    /**
     * 星期几：1~7，1 表示周日，2 表示周一……；date 为 "yyyy-MM-dd"，空串表示今天。
     */
    public static int getDayofweek(String date) {
        // Starts at the current moment, which is what gets returned when date is empty or fails to
        // parse.
        Calendar calendar = Calendar.getInstance();
        if (!MyCommonUtil.isEmpty(date)) {
            try {
                calendar.setTime(parse(date, FORMAT_YMD));
            } catch (IllegalArgumentException e) {
                LogUtil.e("DateUtil.java", "getDayofweek-->>[" + date + "]" + e);
            }
        }
        // Calendar counts SUNDAY as 1 through SATURDAY as 7, e.g. "2018-03-05", a Monday, gives 2.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 文字按 pattern 解析成日期；解析不了时抛出 IllegalArgumentException。
     */
    public static Date parse(String text, String pattern) {
        try {
            // Uses the default locale, so any month or day names in the text must be that locale's
            // names.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            // The bad text becomes the message, with the ParseException kept as the cause.
            throw new IllegalArgumentException(text, e);
        }
    }
}
