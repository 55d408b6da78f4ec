/*
 * Binds each automatic bookkeeping entry into a row whose layout resource the caller supplies,
 * filling in the category name, the monthly day and a signed amount.
 */
package com.seltaro.whale.account.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AutomaticBookBean;

/** One automatic entry: its category, its monthly day and its amount (income +, expense -). */
public class AutomaticBookKeepAdapter extends BaseQuickAdapter<AutomaticBookBean, BaseViewHolder> {

    public AutomaticBookKeepAdapter(Context context, int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AutomaticBookBean item) {
        holder.setText(R.id.tvCategory, item.getCategoryName());
        holder.setText(R.id.tvDay, "每月" + item.getDay() + "日");
        // %.2f rounds to two decimals, so an expense of 12.5 shows "-12.50"; String.format uses
        // the default locale, so the decimal separator follows it.
        holder.setText(R.id.tvAmount, (item.getType() == 1 ? "+" : "-") + String.format("%.2f", item.getAmount()));
    }
}
