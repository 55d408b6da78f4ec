/*
 * Styles its row in code, inflates the three child views and keeps references to them. A
 * VipTypeBean fills the name and price. The countdown is a RetentionTimerView whose run the caller
 * controls through setTimer and stop.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;

/**
 * The trial product row: name, a running h:m:s countdown and the price. Checked shows as selected.
 */
public class TryVipRechargeView extends LinearLayout {
    private final TextView tvName, tvPrice;
    private final RetentionTimerView tvTime;

    public TryVipRechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_plan);
        // 12 dp converted to pixels: at density 2.0 this is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_try_vip_recharge, this, true);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        tvPrice = findViewById(R.id.tvPrice);
    }

    public void setCheck(boolean check) {
        // The check state is the view's selected state, so isCheck reads back whatever setCheck
        // last stored.
        setSelected(check);
    }

    public boolean isCheck() {
        return isSelected();
    }

    /**
     * hms must hold at least three values: hours, minutes, seconds. Calling this again restarts
     * the count from the new time, because start drops the pending tick first.
     */
    public void setTimer(int[] hms) {
        tvTime.setTime(hms[0], hms[1], hms[2]);
        tvTime.start();
    }

    public void setVipTypeBean(VipTypeBean bean) {
        tvName.setText(bean.getName());
        tvPrice.setText("￥" + bean.getAmount());
    }

    public void stop() {
        // Without this call the ticks keep posting until the view is detached.
        tvTime.stop();
    }
}
