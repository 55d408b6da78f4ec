/*
 * Splits a millisecond time into calendar fields in the device's default time zone, through a
 * lazily created shared instance.
 */
package com.seltaro.whale.account.utils;

import java.util.Calendar;

public class DateUtils {
    private static DateUtils instance;

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /** {year, month 1-12, day of month} of the given time. */
    public int[] getYMDByMill(long mill) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mill);
        // Calendar months start at 0, hence the +1: January gives 1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
