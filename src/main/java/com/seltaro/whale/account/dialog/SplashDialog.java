/*
 * Shows dialog_splash and forwards each of its two buttons to its own listener interface; both
 * listeners are read at tap time, so they can be set after construction as long as this happens
 * before the user taps.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;

/** The privacy consent asked on the first start; it must be answered with one of its two buttons. */
public class SplashDialog extends Dialog {
    /**
     * Both listeners stay null until set, and a null listener is skipped.
     */
    private AgreeClickListener agreeClickListener;
    private DisagreeClickListener disagreeClickListener;

    public SplashDialog(@NonNull Context context) {
        super(context, R.style.dialog_base_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_splash);
        setCancelable(false);
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            // Each handler dismisses first and then calls its listener, so the listener runs while
            // the dialog is already closing; with no listener set, a tap only closes it.
            dismiss();
            if (agreeClickListener != null) {
                agreeClickListener.onClick();
            }
        });
        findViewById(R.id.tvDisagree).setOnClickListener(v -> {
            dismiss();
            if (disagreeClickListener != null) {
                disagreeClickListener.onClick();
            }
        });
    }

    public void setAgreeClickListener(AgreeClickListener agreeClickListener) {
        this.agreeClickListener = agreeClickListener;
    }

    public void setDisagreeClickListener(DisagreeClickListener disagreeClickListener) {
        this.disagreeClickListener = disagreeClickListener;
    }

    public interface AgreeClickListener {
        void onClick();
    }

    public interface DisagreeClickListener {
        void onClick();
    }
}
