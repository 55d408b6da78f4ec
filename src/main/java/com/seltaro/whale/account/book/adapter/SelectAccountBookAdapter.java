/*
 * Binds each AccountBookBean's name and checked flag into the CheckedTextView of item_check_text.
 * The checked state is set on every bind, so recycled cells drop an earlier book's state.
 * PopWindowAccountBookAdapter reuses this adapter unchanged.
 */
package com.seltaro.whale.account.book.adapter;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AccountBookBean;

/**
 * Book names; the checked book is coloured.
 */
public class SelectAccountBookAdapter extends BaseQuickAdapter<AccountBookBean, BaseViewHolder> {

    public SelectAccountBookAdapter() {
        super(R.layout.item_check_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountBookBean item) {
        CheckedTextView tv = holder.getView(R.id.tvName);
        tv.setText(item.getName());
        tv.setChecked(item.isChecked());
    }
}
