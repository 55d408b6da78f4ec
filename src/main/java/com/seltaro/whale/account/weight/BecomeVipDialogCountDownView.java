/*
 * Inherits all behaviour from RetentionTimerView and only passes the layout constructor's
 * arguments to it.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;

/** The membership offer dialog's countdown. */
public class BecomeVipDialogCountDownView extends RetentionTimerView {

    public BecomeVipDialogCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
