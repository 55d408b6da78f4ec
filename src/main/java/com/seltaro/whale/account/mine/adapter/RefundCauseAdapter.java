/*
 * Binds each refund reason into an item_refund_cause row, showing only the reason's text in
 * tvCause, with no selection or click handling here.
 */
package com.seltaro.whale.account.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.ReasonBean;

public class RefundCauseAdapter extends BaseQuickAdapter<ReasonBean, BaseViewHolder> {

    public RefundCauseAdapter() {
        super(R.layout.item_refund_cause);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReasonBean item) {
        holder.setText(R.id.tvCause, item.getText());
    }
}
