/*
 * Keeps a count of seconds and one Runnable posted on the view itself. setTime fills the count and
 * redraws, and start schedules the first tick a second later. Each tick counts down, redraws and
 * reposts itself until the count reaches zero.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down once per second, showing hh:mm:ss, and calls the end listener at zero. The other
 * dialog countdowns are this view too.
 */
public class RetentionTimerView extends AppCompatTextView {
    private int seconds;
    private OnCountdownEndListener onCountdownEndListener;

    /**
     * Each run takes one second off before drawing, so the first change appears a second after
     * start. At zero it stops reposting and fires the listener once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            showTime();
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd();
            }
        }
    };

    public RetentionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int minute, int second) {
        // Example: setTime(1, 2, 3) gives 3723 seconds, drawn as 01:02:03. A tick that is already
        // pending is not cancelled here.
        seconds = hour * 3600 + minute * 60 + second;
        showTime();
    }

    public void start() {
        // Clearing any pending tick first keeps repeated start calls from running two chains at
        // double speed. A count of zero or less posts nothing and never calls the listener.
        removeCallbacks(tick);
        if (seconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the chain when the view leaves the window. Reattaching does not resume it without
        // another start.
        removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    public interface OnCountdownEndListener {
        void onEnd();
    }
}
