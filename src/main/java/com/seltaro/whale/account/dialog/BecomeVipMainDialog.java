/*
 * Centered, full-width, dimmed promotional dialog that shows a VIP plan's name and amount next to
 * a running countdown. The countdown is started in onCreate from values supplied by CommonUtils
 * and is stopped in the overridden dismiss, so every way of closing halts it: the close icon, a
 * tap on the root layout, or an outside dismiss call. A tap on the root layout calls the recharge
 * listener, read at click time and possibly null, before closing.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.utils.CommonUtils;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.BecomeVipDialogCountDownView;

public class BecomeVipMainDialog extends Dialog {
    public Context mContext;
    public BecomeVipDialogCountDownView countDownView;
    public TextView tvBecomeVip,tvVipName,tvAmount;

    /**
     * Supplied at construction and read only in onCreate, where its name and amount are
     * dereferenced, so it must be non-null by the time the dialog is shown.
     */
    public VipTypeBean vipTypeBean;
    public OnRechargeClickListener onRechargeClickListener;


    public BecomeVipMainDialog(@NonNull Context context, VipTypeBean vipTypeBean) {
        super(context);
        this.mContext = context;
        this.vipTypeBean = vipTypeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setDimAmount(0.8f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is forced to the full screen width, while height keeps whatever value the window
        // attributes already hold.
        layoutParams.width = Util.getScreenWidth(mContext);

        window.setAttributes(layoutParams);

        this.setContentView(R.layout.dialog_become_vip_main);

        ConstraintLayout clLayout = this.findViewById(R.id.layout);
        ImageView ivClose = this.findViewById(R.id.ivClose);
        ivClose.setOnClickListener((View view)->{
            dismiss();
        });

        tvVipName = this.findViewById(R.id.tvVipName);
        tvAmount = this.findViewById(R.id.tvAmount);
        tvBecomeVip = this.findViewById(R.id.tvBecomeVip);
        countDownView = this.findViewById(R.id.countDownView);

        // The array is read by position and its first three values go straight to setTime, so it
        // needs at least three elements.
        int[] time = CommonUtils.getInstance().getCountDownTime();
        countDownView.setTime(time[0],time[1],time[2]);
        countDownView.start();

        tvVipName.setText(vipTypeBean.getName()+":仅需");
        // Concatenating with an empty string turns the amount into a String whatever its type, so
        // setText treats it as text rather than as a resource id.
        tvAmount.setText(vipTypeBean.getAmount()+"");

        clLayout.setOnClickListener((View view)->{
            if(onRechargeClickListener!=null) {
                onRechargeClickListener.recharge();
            }
            dismiss();
        });
    }

    @Override
    public void dismiss(){
        // The null check covers dismiss being called before onCreate has looked up the view.
        if(countDownView!=null)
            countDownView.stop();
        super.dismiss();
    }

    public void setOnRechargeClickListener(OnRechargeClickListener onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }

    public interface OnRechargeClickListener{
        void recharge();
    }
}
