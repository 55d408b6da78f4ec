/*
 * Dialog pinned to the bottom at full screen width, with close, unload and recharge actions and a
 * countdown timer. The unload and recharge actions call their optional listener first and then
 * dismiss, and close only dismisses. Each time the timer ends it is given a freshly fetched time
 * and started again.
 */
package com.seltaro.whale.account.twmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.utils.CommonUtils;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.UninstallDialogTimerView;

/**
 * 卸载挽留
 */
public class UninstallRetainDialog extends Dialog {


    /**
     * Kept for the screen-width lookup in onCreate.
     */
    public Context mContext;

    public UninstallRetainDialog(@NonNull Context context) {
        super(context, R.style.dialog_base_style);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Must come before getDecorView, which builds the decor from the features requested so
        // far, and before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding, a transparent window background and screen-wide width let the layout
        // fill the bottom edge to edge with its own background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.getScreenWidth(mContext);
        window.setAttributes(lp);

        setContentView(R.layout.dialog_uninstall_retain);

        UninstallDialogTimerView timerView = findViewById(R.id.timerView);

        ImageView close = findViewById(R.id.ivClose);
        close.setOnClickListener(v -> {
            dismiss();
        });

        TextView unLoad = findViewById(R.id.unload);
        unLoad.setOnClickListener(v -> {
            // A null listener is skipped, and the dialog still closes.
            if (onUnLoadListener != null) {
                onUnLoadListener.unLoad();
            }
            dismiss();
        });

        ImageView ivRecharge = findViewById(R.id.iv3);
        ivRecharge.setOnClickListener(v -> {
            if (onRechargeListener != null) {
                onRechargeListener.recharge();
            }
            dismiss();
        });

        // getCountDownTime must return at least three values, used as the timer's three fields.
        int[] timeArr = CommonUtils.getInstance().getCountDownTime();
        timerView.setTime(timeArr[0], timeArr[1], timeArr[2]);
        timerView.start();
        // Restarting from a freshly fetched time each time it ends makes the countdown run again
        // instead of stopping at zero.
        timerView.setOnCountdownEndListener(() -> {
            int[] time = CommonUtils.getInstance().getCountDownTime();
            timerView.setTime(time[0], time[1], time[2]);
            timerView.start();
        });
    }

    /**
     * The click handlers read this field at click time, so a listener set after show still takes
     * effect.
     */
    public OnRechargeListener onRechargeListener;

    public void setOnRechargeListener(OnRechargeListener onRechargeListener) {
        this.onRechargeListener = onRechargeListener;
    }

    public interface OnRechargeListener {
        void recharge();
    }


    public OnUnLoadListener onUnLoadListener;

    public void setOnUnLoadListener(OnUnLoadListener onUnLoadListener) {
        this.onUnLoadListener = onUnLoadListener;
    }

    public interface OnUnLoadListener {
        void unLoad();
    }

}
