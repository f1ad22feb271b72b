package com.example.uilibrary.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * DateUtil's conversions as the recipe, health and video screens use them: the month anchor text to millis and
 * back, a day's time on today's date, and the day of the week.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void monthAnchorTextAndMillisRoundTrip() {
        // RecipesFragment builds the month anchor without padding the month
        long anchor = DateUtil.getStringToDate("2024-1-01 01:01");
        assertEquals("2024", DateUtil.getYYYY(anchor));
        assertEquals("01", DateUtil.getMM(anchor));
        assertEquals("01", DateUtil.getDD(anchor));
        assertEquals("2024-01", DateUtil.getStrTime(DateUtil.FORMAT_YM, anchor));
        assertEquals("2024-01-01", DateUtil.getDay(anchor));
        assertEquals("2024-01-01 01:01", DateUtil.getMillon(anchor));
        assertEquals(0, DateUtil.getStringToDate("2024年1月"));
    }

    @Test
    public void timesOfTodayAndTheDayOfWeek() throws Exception {
        // the class video opening hours: today's date plus a time of day
        String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
        Date opens = DateUtil.parse(today + " 08:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(today + " 08:30", DateUtil.getMillon(opens.getTime()));

        // 1 is Sunday, 2 Monday ...; an empty date is today
        assertEquals(2, DateUtil.getDayofweek("2018-03-05"));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), DateUtil.getDayofweek(""));
    }
}
