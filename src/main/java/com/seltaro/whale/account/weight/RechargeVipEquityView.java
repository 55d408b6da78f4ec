package com.seltaro.whale.account.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.whale.account.abyzjl.R;

/**
 * One benefit page of the membership dialog: picture, name and description.
 */
public class RechargeVipEquityView extends FrameLayout {
    // In the dialog's page order; the pictures are numbered in the recharge page's grid order.
    private static final int[] ICONS = {R.drawable.ic_equity_01, R.drawable.ic_equity_03,
            R.drawable.ic_equity_02, R.drawable.ic_equity_04, R.drawable.ic_equity_05,
            R.drawable.ic_equity_06, R.drawable.ic_equity_07, R.drawable.ic_equity_08,
            R.drawable.ic_equity_09, R.drawable.ic_equity_10};

    public RechargeVipEquityView(Context context, int pageIndex) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_recharge_vip_equity, this);
        ((ImageView) findViewById(R.id.ivEquity)).setImageResource(ICONS[pageIndex]);
        ((TextView) findViewById(R.id.tvName)).setText(getResources().getStringArray(R.array.equity_names)[pageIndex]);
        ((TextView) findViewById(R.id.tvDesc)).setText(getResources().getStringArray(R.array.equity_descs)[pageIndex]);
    }
}
