package com.example.feng.mybabyonline.bean;

import java.io.Serializable;

/**
 * A time window ("HH:mm:ss") in which a class camera may be watched; weekDay 0 = every day,
 * 1..7 = Monday..Sunday.
 */
public class VideoManagerSwitch implements Serializable {
    private String startDate;
    private String endtDate;
    private int weekDay;

    public String getStartDate() {
        return startDate;
    }

    public String getEndtDate() {
        return endtDate;
    }

    public int getWeekDay() {
        return weekDay;
    }
}
