/*
 * Shows a centred, screen-wide notice that this month's budget has been overspent by a given
 * amount, with the amount highlighted in red inside the message. Its only control, ivBtn, closes
 * it.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.utils.Util;

/**
 * 账本超出预算弹窗
 */
public class OverBudgetDialog extends Dialog {
    public Context mContext;
    public double amount;

    public OverBudgetDialog(@NonNull Context context,double amount) {
        super(context);
        this.mContext = context;
        this.amount = amount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹输入法同时布局上移
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE); //去除标题，显示无边框的弹窗，防止底部有白色背景
        window.setDimAmount(0.8f);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = Util.getScreenWidth(mContext);
        window.setAttributes(wl);

        // setContentView follows requestFeature because a window feature can only be requested
        // before content is set.
        setContentView(R.layout.dialog_over_budget);
        findViewById(R.id.ivBtn).setOnClickListener(view -> dismiss());

        TextView tvContent = findViewById(R.id.tvContent);
        // The amount is first formatted with the str_budget_money_f_non string, then placed inside
        // a font tag, which Html.fromHtml turns into a coloured span. The ￥ sign sits inside the
        // tag, so it is coloured too.
        tvContent.setText(Html.fromHtml("你的本月预算已超支<font color='#F7625E'>￥"+mContext.getResources().getString(R.string.str_budget_money_f_non,amount)+"</font>啦！注意控制开支哦~"));

    }
}
