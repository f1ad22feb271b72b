/*
 * Keeps process-wide calendar data behind a lazily created singleton. Month grids are built once
 * per year and month and then cached. A set of unpadded "yyyy-M-d" strings marks the days that get
 * a top decoration. DatePicker asks for a month's cells on every draw and checks each in-month day
 * against that set.
 */
package com.example.uilibrary.date.bizs.calendars;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日历数据：算出每个月的 6x7 格子（带节日名，按月缓存），并记下要装饰的日子（"yyyy-M-d"）。
 */
public final class DPCManager {

    private static DPCManager instance;

    /** 公历节日，键为 "M-d"。 */
    private static final Map<String, String> FESTIVALS = new HashMap<>();

    static {
        FESTIVALS.put("1-1", "元旦");
        FESTIVALS.put("2-14", "情人节");
        FESTIVALS.put("3-8", "妇女节");
        FESTIVALS.put("3-12", "植树节");
        FESTIVALS.put("4-1", "愚人节");
        FESTIVALS.put("5-1", "劳动节");
        FESTIVALS.put("5-4", "青年节");
        FESTIVALS.put("6-1", "儿童节");
        FESTIVALS.put("7-1", "建党节");
        FESTIVALS.put("8-1", "建军节");
        FESTIVALS.put("9-10", "教师节");
        FESTIVALS.put("10-1", "国庆节");
        FESTIVALS.put("12-25", "圣诞节");
    }

    /**
     * Keyed by unpadded "year-month", as built in obtainMonth. The same array object is returned
     * to every caller.
     */
    private final Map<String, DayInfo[]> monthCache = new HashMap<>();
    /**
     * Only exact string matches count, so padded "yyyy-MM-dd" dates must go through
     * DealDataUtil.toDate before being added.
     */
    private final Set<String> decorT = new HashSet<>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (instance == null) {
            instance = new DPCManager();
        }
        return instance;
    }

    /**
     * 丢掉缓存的月份和已设的装饰日子，之后再设的装饰重画时才会显示。
     */
    public void cleanCache() {
        monthCache.clear();
        decorT.clear();
    }

    /**
     * 加上要在格子上方装饰（DPDecor.drawDecorT）的日子，每个为 "yyyy-M-d"（不补零）。
     */
    public void setDecorT(List<String> dates) {
        if (dates != null) {
            // Adds to any earlier dates, and duplicates collapse in the set. A null list is
            // ignored; cleanCache drops old dates.
            decorT.addAll(dates);
        }
    }

    /**
     * 这一天（"yyyy-M-d"）要不要画上方装饰。
     */
    public boolean isDecorT(String date) {
        return decorT.contains(date);
    }

    /**
     * 某月的 42 个格子（周日开头，6 行），前后补上相邻月份的日子。
     */
    public DayInfo[] obtainMonth(int year, int month) {
        String key = year + "-" + month;
        DayInfo[] cells = monthCache.get(key);
        if (cells == null) {
            cells = buildMonth(year, month);
            monthCache.put(key, cells);
        }
        return cells;
    }

    private static DayInfo[] buildMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the time and all other fields, so set() yields midnight on the 1st with
        // no leftover state.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // 往前退到这一格所在星期的周日
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        // With the 1st on a Wednesday (DAY_OF_WEEK 4), the start moves back 3 days to Sunday. The
        // 42 cells then cover six whole weeks, enough for any month, and the trailing cells run
        // into the next month.
        DayInfo[] cells = new DayInfo[42];
        for (int i = 0; i < cells.length; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            cells[i] = new DayInfo(y, m, d, y == year && m == month,
                    week == Calendar.SATURDAY || week == Calendar.SUNDAY, FESTIVALS.get(m + "-" + d));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    /**
     * 日历的一格。
     */
    public static class DayInfo {
        public final int day;
        /** 属于所显示的月份（否则是前后月补的日子）。 */
        public final boolean inMonth;
        public final boolean weekend;
        /** 节日名，没有为 null。 */
        public final String festival;
        /** "yyyy-M-d"。 */
        public final String date;

        DayInfo(int year, int month, int day, boolean inMonth, boolean weekend, String festival) {
            this.day = day;
            this.inMonth = inMonth;
            this.weekend = weekend;
            this.festival = festival;
            this.date = year + "-" + month + "-" + day;
        }
    }
}
