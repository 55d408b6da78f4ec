/*
 * Each call to startWithList replaces all children with new full-size single-line TextViews, so
 * only the latest list is shown; the fade animations set in the constructor apply to every flip.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the given lines one after another, flipping every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<? extends CharSequence> lines) {
        // Stopping and clearing first keeps a second call from mixing old and new lines.
        stopFlipping();
        removeAllViews();
        for (CharSequence line : lines) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            tv.setText(line);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line stays still; an empty list leaves the view blank.
        if (lines.size() > 1) {
            startFlipping();
        }
    }
}
