/*
 * Binds each purchase record into an item_buy_record row with its order number, product and
 * amount, pay time and refund state, chaining setText calls on the holder.
 */
package com.seltaro.whale.account.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.PayNotesBeanItem;

public class BuyRecordAdapter extends BaseQuickAdapter<PayNotesBeanItem, BaseViewHolder> {

    public BuyRecordAdapter() {
        super(R.layout.item_buy_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayNotesBeanItem item) {
        // Only refundStatus 0 reads as not refunded; every other value shows the under-review
        // text.
        holder.setText(R.id.tvOrderNo, "订单号：" + item.getOrderNo())
                .setText(R.id.tvProduct, item.getProductName() + "  ￥" + item.getAmount())
                .setText(R.id.tvPayTime, item.getPayTime())
                .setText(R.id.tvRefundState, item.getRefundStatus() == 0 ? "未退款" : "退款审核中");
    }
}
