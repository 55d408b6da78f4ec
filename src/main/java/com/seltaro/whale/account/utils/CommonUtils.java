package com.seltaro.whale.account.utils;

import java.util.Calendar;

public class CommonUtils {

    private static final CommonUtils instance = new CommonUtils();

    public static CommonUtils getInstance() {
        return instance;
    }

    /** The offer's time left, {hours, minutes, seconds}: it runs to the end of the current day. */
    public int[] getCountDownTime() {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 24);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Rounded up, so a countdown never starts at zero.
        long left = (end.getTimeInMillis() - System.currentTimeMillis() + 999) / 1000;
        return new int[]{(int) (left / 3600), (int) (left % 3600 / 60), (int) (left % 60)};
    }
}
