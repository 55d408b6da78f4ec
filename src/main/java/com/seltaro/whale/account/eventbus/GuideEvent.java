package com.seltaro.whale.account.eventbus;

import android.widget.TextView;

/** Asks the main screen to show the newbie guide over this text. */
public class GuideEvent {
    private final TextView tv;

    public GuideEvent(TextView tv) {
        this.tv = tv;
    }

    public TextView getTv() {
        return tv;
    }
}
