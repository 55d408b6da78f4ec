/*
 * Bottom-aligned dialog for buying a VIP plan through a third-party platform. It shows the plan's
 * price and name, loads a policy web page and runs a six-second countdown. The registered
 * OnRechargeClickListener is called either when the user taps the recharge area or when the
 * countdown finishes. The close button cancels the timer and dismisses without calling it.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.pickerview.utils.Utils;

/**
 * 第三方平台充值弹窗
 */
public class RechargeThirdDialog extends Dialog {

    public Context mContext;

    public VipTypeBean vipTypeBean;

    public OnRechargeClickListener onRechargeClickListener;

    /**
     * Kept in a field so the close and recharge handlers can cancel it. Cancelling before dismiss
     * stops onFinish from calling the listener again after a tap, or after the user has closed the
     * dialog.
     */
    public CountDownTimer mPayTimer;

    public RechargeThirdDialog(@NonNull Context context,VipTypeBean vipTypeBean) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
        this.vipTypeBean = vipTypeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹输入法同时布局上移
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE); //去除标题，显示无边框的弹窗，防止底部有白色背景
        window.setDimAmount(0.8f);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = Util.getScreenWidth(mContext);
        window.setAttributes(wl);

        setContentView(R.layout.dialog_recharge_third);

        ImageView closeIv = findViewById(R.id.ivClose);
        TextView title = findViewById(R.id.title);
        TextView price = findViewById(R.id.priceContent);
        TextView hint = findViewById(R.id.tvHint);
        RelativeLayout recharge = findViewById(R.id.rlRecharge);
        TextView tvSecond = findViewById(R.id.tvSecond);

        WebView webView = findViewById(R.id.webView);
        //加载需要显示的网页
        webView.loadUrl("https://app.vendor.example/vip_policy.html");

        if (vipTypeBean != null){
            // Amount, the 元 unit and the plan name are joined with no spaces, so amount 30 with
            // name "VIP" gives "30元VIP". With no plan, the layout's own text stays.
            price.setText(vipTypeBean.getAmount()+"元"+vipTypeBean.getName());
        }

        //6秒倒计时结束后自动触发充值
        mPayTimer = new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long l) {
                Runnable task = new Runnable(){
                    public void run() {
                        // Shows the remaining whole seconds minus one: about 6000 ms left rounds
                        // to 6 and shows "5s", and about 1000 ms left shows "0s". The subtraction
                        // happens before the "s" is appended because + and - are evaluated left to
                        // right.
                        tvSecond.setText(Math.round(l / 1000.0) -1+"s");
                    }
                };
                // The update is wrapped in a Runnable and posted through Utils.runOnUiThread, so
                // the TextView is only changed on the main thread.
                Utils.runOnUiThread(task);
            }

            @Override
            public void onFinish() {
                // Follows the same path as tapping the recharge area: call the listener if one is
                // set, then dismiss.
                if (onRechargeClickListener != null){
                    onRechargeClickListener.recharge();
                }
                dismiss();
            }
        };
        mPayTimer.start();

        closeIv.setOnClickListener(view->{
            if (mPayTimer != null){
                mPayTimer.cancel();
            }
            dismiss();
        });

        recharge.setOnClickListener(view -> {
            if (mPayTimer != null){
                mPayTimer.cancel();
            }
            if (onRechargeClickListener != null){
                onRechargeClickListener.recharge();
            }
            dismiss();
        });

    }

    public interface OnRechargeClickListener{
        void recharge();
    }

    public void setOnRechargeClickListener(OnRechargeClickListener onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }
}
