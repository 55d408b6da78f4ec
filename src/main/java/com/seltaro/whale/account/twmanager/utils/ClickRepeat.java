package com.seltaro.whale.account.twmanager.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on unless it follows the last passed one within a second.
 */
public class ClickRepeat implements View.OnClickListener {

    private final View.OnClickListener listener;
    private long lastTime;

    public ClickRepeat(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime == 0 || now - lastTime >= 1000) {
            lastTime = now;
            listener.onClick(v);
        }
    }
}
