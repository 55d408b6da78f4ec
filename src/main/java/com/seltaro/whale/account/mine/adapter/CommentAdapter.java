/*
 * Binds each AnswerArrBean into an item_comment row, showing its name and its content as plain
 * text, with no click handling or other state.
 */
package com.seltaro.whale.account.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AnswerArrBean;

public class CommentAdapter extends BaseQuickAdapter<AnswerArrBean, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerArrBean item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvContent, item.getContent());
    }
}
