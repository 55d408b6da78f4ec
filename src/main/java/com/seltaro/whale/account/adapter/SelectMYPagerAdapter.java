package com.seltaro.whale.account.adapter;

import android.content.Context;

import com.seltaro.whale.account.weight.SelectDateMonthView;

import java.util.List;

/**
 * The month and year pages of the date dialog.
 */
public class SelectMYPagerAdapter extends RechargeDialogPagerAdapter {

    public SelectMYPagerAdapter(Context context, List<String> titles, List<SelectDateMonthView> views) {
        super(context, titles, views);
    }
}
