/*
 * Binds each equity item into an item_recharge_equity row, setting its icon image and its title
 * text.
 */
package com.seltaro.whale.account.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.RechargeEquityBean;

public class RechargeEquityAdapter extends BaseQuickAdapter<RechargeEquityBean, BaseViewHolder> {

    public RechargeEquityAdapter() {
        super(R.layout.item_recharge_equity);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeEquityBean item) {
        // getIcon must return a drawable resource id, because setImageResource takes one.
        holder.setImageResource(R.id.ivIcon, item.getIcon());
        holder.setText(R.id.tvTitle, item.getTitle());
    }
}
