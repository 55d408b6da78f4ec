/*
 * Binds each ReceiptListBean.PayBean to one item_receipt row: the name as it is, and the amount
 * placed into the rmb_unit format string.
 */
package com.seltaro.whale.account.main.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.ReceiptListBean;

/**
 * Bill rows: name and amount.
 */
public class HomeAdapter extends BaseQuickAdapter<ReceiptListBean.PayBean, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_receipt);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReceiptListBean.PayBean item) {
        holder.setText(R.id.tvName, item.getName());
        // The amount is passed as a format argument, so its type must suit the placeholder in
        // rmb_unit.
        holder.setText(R.id.tvAmount, getContext().getString(R.string.rmb_unit, item.getAmount()));
    }
}
