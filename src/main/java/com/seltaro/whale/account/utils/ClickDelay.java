package com.seltaro.whale.account.utils;

import android.os.SystemClock;

/**
 * Drops a repeated click: true lets the click go ahead, false when the same view id was let
 * through less than half a second ago.
 */
public class ClickDelay {

    private static final long DELAY = 500;
    private static int lastId;
    private static long lastTime;

    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastId && now - lastTime < DELAY) {
            return false;
        }
        lastId = viewId;
        lastTime = now;
        return true;
    }
}
