/*
 * Fills dialog_try_vip from the plan list passed in, forwards the buy tap to one listener and then
 * closes.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;

import java.util.List;

/**
 * One-time trial offer: shows the trial plan (payType 4 or 0) and buys it through the listener.
 */
public class TryVipDialog extends Dialog {
    private final List<VipTypeBean> vipTypes;
    private OnAlipayClickListener onAlipayClickListener;

    public TryVipDialog(@NonNull Context context, List<VipTypeBean> vipTypes) {
        super(context, R.style.dialog_base_style);
        this.vipTypes = vipTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_try_vip);
        // Every bean with payType 4 or 0 writes the same two views, so the last match in list
        // order is the one shown; with no match, the layout's own texts stay. The price puts the
        // amount, turned into a string, into the try_vip_price format.
        for (VipTypeBean bean : vipTypes) {
            if (bean.getPayType() == 4 || bean.getPayType() == 0) {
                ((TextView) findViewById(R.id.tvName)).setText(bean.getName());
                ((TextView) findViewById(R.id.tvPrice)).setText(getContext().getString(R.string.try_vip_price, bean.getAmount() + ""));
            }
        }
        findViewById(R.id.tvBuy).setOnClickListener(view -> {
            if (onAlipayClickListener != null) {
                onAlipayClickListener.onAlipayClick();
            }
            // Closes after the listener returns, and also when no listener was set.
            dismiss();
        });
    }

    public void setOnAlipayClickListener(OnAlipayClickListener onAlipayClickListener) {
        this.onAlipayClickListener = onAlipayClickListener;
    }

    public interface OnAlipayClickListener {
        void onAlipayClick();
    }
}
