package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** Shows hh:mm:ss counting down once a second until zero. */
public class BecomeVipDialogCountDownView extends AppCompatTextView {

    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                showTime();
                postDelayed(this, 1000);
            }
        }
    };

    public BecomeVipDialogCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int minute, int second) {
        seconds = hour * 3600L + minute * 60L + second;
        showTime();
    }

    public void start() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }
}
