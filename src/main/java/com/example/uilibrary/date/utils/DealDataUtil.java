/*
 * Converts between the calendar's unpadded "yyyy-M-d" strings and zero-padded "yyyy-MM-dd"
 * strings.
 */
package com.example.uilibrary.date.utils;

/**
 * 日历日期文字的转换："yyyy-M-d"（日历用）和 "yyyy-MM-dd"（接口用）互转，月日补零。
 */
public class DealDataUtil {

    /**
     * 一位数补零，"3" 得 "03"，"12" 不变。
     */
    public static String dealTime(String time) {
        if (time == null) {
            return "";
        }
        time = time.trim();
        return time.length() == 1 ? "0" + time : time;
    }

    /**
     * "2018-3-5" 得 "2018-03-05"。
     */
    public static String getNormalDate(String date) {
        // The input needs at least three dash-separated parts, or indexing throws.
        String[] parts = date.trim().split("-");
        return parts[0] + "-" + dealTime(parts[1]) + "-" + dealTime(parts[2]);
    }

    /**
     * "2018-03-05" 得 "2018-3-5"。
     */
    public static String toDate(String date) {
        String[] parts = date.trim().split("-");
        // parseInt drops leading zeros. A non-numeric part throws NumberFormatException.
        return Integer.parseInt(parts[0]) + "-" + Integer.parseInt(parts[1]) + "-" + Integer.parseInt(parts[2]);
    }
}
