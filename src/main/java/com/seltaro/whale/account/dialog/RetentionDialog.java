/*
 * Shows a centred, full-width dialog offering the trial plan passed in, with its amount, a
 * highlighted headline and a countdown. The countdown restarts from a fresh CommonUtils value each
 * time it ends. The close icon and the action button each call their own optional listener and
 * then dismiss, so the caller learns which way the user left.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.utils.CommonUtils;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.RetentionTimerView;

public class RetentionDialog extends Dialog {
    public Context mContext;
    public OnCloseClickListener onCloseClickListener;
    public OnRechargeClickListener onRechargeClickListener;
    public VipTypeBean tryVipBean;

    /**
     * vipTypeBean may be null; the amount view then keeps whatever text the layout gave it.
     */
    public RetentionDialog(@NonNull Context context, VipTypeBean vipTypeBean) {
        super(context);
        this.mContext = context;
        this.tryVipBean = vipTypeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView below, because a window rejects feature requests once
        // its content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉系统Title
        window.setDimAmount(0.8f);// 设置window背景色透明度、取值0~1f,即0~100%
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.getScreenWidth(mContext);
        window.setAttributes(lp);
        setContentView(R.layout.dialog_retention);

        View ivClose = findViewById(R.id.ivClose);
        TextView tvAmount = findViewById(R.id.amount);
        TextView tvHead = findViewById(R.id.tvHead);
        RetentionTimerView timerView = findViewById(R.id.timerView);
        TextView tvRecharge = findViewById(R.id.tvRecharge);
        if (tryVipBean != null) {
            // Appending an empty string turns the numeric amount into its text form.
            tvAmount.setText(tryVipBean.getAmount() + "");
        }


        //设置当前时间
        int[] time = CommonUtils.getInstance().getCountDownTime();
        timerView.setTime(time[0], time[1], time[2]);
        timerView.start();
        // Each time the countdown reaches zero, a new value is fetched and the timer is started
        // again, so it repeats.
        timerView.setOnCountdownEndListener(() -> {
            //倒计时结束后重新开始
            int[] nextTime = CommonUtils.getInstance().getCountDownTime();
            timerView.setTime(nextTime[0], nextTime[1], nextTime[2]);
            timerView.start();
        });
        // The listener runs before dismiss, so it sees the dialog still showing.
        ivClose.setOnClickListener(view -> {
            if (onCloseClickListener != null) {
                onCloseClickListener.onClose();
            }
            dismiss();
        });
        // Works like the close icon but calls the recharge listener; neither listener receives the
        // plan, so callers keep their own reference to it.
        tvRecharge.setOnClickListener(view -> {
            if (onRechargeClickListener != null) {
                onRechargeClickListener.onRecharge();
            }
            dismiss();
        });
        // fromHtml applies the colour tag only to the middle phrase.
        tvHead.setText(Html.fromHtml("您还有<font color='#F7625E'>超大优惠</font>未使用"));
    }



    public interface OnCloseClickListener {
        void onClose();
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface OnRechargeClickListener {
        void onRecharge();
    }

    public void setOnRechargeClickListener(OnRechargeClickListener onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }
}
