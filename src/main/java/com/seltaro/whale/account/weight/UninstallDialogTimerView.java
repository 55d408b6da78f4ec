/*
 * Adds no behaviour to RetentionTimerView, so it counts, formats and reports the end identically.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;

/** The uninstall-retain dialog's countdown. */
public class UninstallDialogTimerView extends RetentionTimerView {

    public UninstallDialogTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
