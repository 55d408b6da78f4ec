/*
 * Binds each SelectYMBean into the CheckedTextView of item_check_text. Type 0 shows the month with
 * 月 (month 3 gives "3月"), and any other type shows the year with 年.
 */
package com.seltaro.whale.account.adapter;

import android.graphics.Typeface;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.SelectYMBean;

/**
 * Month (type 0) or year (type 1) cells; the checked one is coloured, the current one bold.
 */
public class SelectMYAdapter extends BaseQuickAdapter<SelectYMBean, BaseViewHolder> {

    public SelectMYAdapter() {
        super(R.layout.item_check_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectYMBean item) {
        CheckedTextView tv = holder.getView(R.id.tvName);
        tv.setText(item.getType() == 0 ? item.getMonth() + "月" : item.getYear() + "年");
        // The checked state and the text style are set on every bind because recycled cells would
        // otherwise keep an earlier item's state.
        tv.setChecked(item.isChecked());
        tv.setTypeface(null, item.isNow() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
