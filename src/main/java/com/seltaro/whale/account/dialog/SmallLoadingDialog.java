/*
 * Uses the default dialog theme with a bare ProgressBar as its content and a transparent window
 * background, so only the spinner is visible.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/** A small spinner shown while a payment is being started. */
public class SmallLoadingDialog extends Dialog {

    public SmallLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; a touch outside
        // does not close the dialog, though the back key still can.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(getContext()));
    }
}
