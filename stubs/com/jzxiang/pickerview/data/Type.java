// Stand-in of TimePickerDialog (com.jzxiang.pickerview), written from the app's calls.
package com.jzxiang.pickerview.data;

/**
 * Which wheels the picker shows.
 */
public enum Type {
    /** year, month and day */
    YEAR_MONTH_DAY,
    /** year and month */
    YEAR_MONTH
}
