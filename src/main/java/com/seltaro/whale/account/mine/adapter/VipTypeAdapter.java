/*
 * Binds membership plans into item_vip_type rows with a name and a price.
 */
package com.seltaro.whale.account.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;

/** Membership plans; the checked one shows as selected. */
public class VipTypeAdapter extends BaseQuickAdapter<VipTypeBean, BaseViewHolder> {

    public VipTypeAdapter() {
        super(R.layout.item_vip_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipTypeBean item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvPrice, "￥" + item.getAmount());
        // Set on every bind from the bean's flag, so a caller changes the selection by updating
        // the flags and notifying the adapter.
        holder.itemView.setSelected(item.isChecked());
    }
}
