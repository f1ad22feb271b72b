/*
 * Parses a year-month-day string into a Date, using a new formatter on each call and throwing
 * ParseException on unparseable text.
 */
package com.example.feng.mybabyonline.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串转换。
 */
public class TimeUtil {

    //"yyyy-MM-dd" 格式的日期转成 Date
    public static Date DateToStamp(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
    }
}
