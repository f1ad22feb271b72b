package com.example.feng.mybabyonline.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 动态/消息时间的显示：相对时间（刚刚、x分钟前…）和完整日期时间。
 */
public class CircleTimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒时间转成相对时间：1 分钟内"刚刚"，1 小时内"x分钟前"，1 天内"x小时前"，
     * 7 天内"x天前"，更早显示日期 yyyy-MM-dd。
     */
    public static String timeLogic(long createTime) {
        long diff = System.currentTimeMillis() - createTime;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime));
    }

    //毫秒时间转成 yyyy-MM-dd HH:mm:ss
    public static String dateToString1(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
