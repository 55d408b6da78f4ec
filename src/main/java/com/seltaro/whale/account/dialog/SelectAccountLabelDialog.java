/*
 * Shows the given labels as a four-column grid of checkable cells. onCreate marks each bean from
 * selectIds and then hands the same bean objects to the adapter. Because of that, taps and
 * getChecked both work on the shared checked flag. The listeners are read at tap time, so they can
 * be set at any point before the user taps.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.BookLabelBean;
import com.seltaro.whale.account.twmanager.utils.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of labels; the ids in selectIds (comma-separated) start checked. A tap toggles a
 * label, but a second label is a membership equity: for a non-member (vipType != 2) it calls the
 * VIP listener instead. Confirm hands back the checked labels and dismisses.
 */
public class SelectAccountLabelDialog extends Dialog {
    /**
     * Owned by the caller, and the dialog writes each bean's checked flag, so the caller's beans
     * keep the toggled state even if the dialog is closed without confirming.
     */
    public List<BookLabelBean> data;
    public String selectIds;
    public OnConfirmClickListener onConfirmClickListener;
    public OnShowVipListener onShowVipListener;

    public SelectAccountLabelDialog(@NonNull Context context, List<BookLabelBean> data, String selectIds) {
        super(context, R.style.dialog_base_style);
        this.data = data;
        this.selectIds = selectIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_account_label);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // selectIds must not be null. Ids are matched as text, so "3,7" checks the beans whose id
        // prints as 3 or 7, while "3, 7" misses 7 because that piece is " 7".
        List<String> ids = Arrays.asList(selectIds.split(","));
        for (BookLabelBean bean : data) {
            bean.setChecked(ids.contains(String.valueOf(bean.getId())));
        }
        BaseQuickAdapter<BookLabelBean, BaseViewHolder> adapter = new BaseQuickAdapter<BookLabelBean, BaseViewHolder>(R.layout.item_check_text) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, BookLabelBean item) {
                CheckedTextView tv = holder.getView(R.id.tvName);
                tv.setText(item.getName());
                tv.setChecked(item.isChecked());
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.addData(data);
        adapter.setOnItemClickListener((a, view, position) -> {
            BookLabelBean bean = adapter.getItem(position);
            // Say label A is checked and a non-member taps B: getChecked returns one item, so B
            // stays unchecked and onShowVip runs. Tapping A instead unchecks it, because the first
            // condition fails. Labels already checked from selectIds are kept, even when there are
            // several.
            if (!bean.isChecked() && AppConfig.vipType != 2 && !getChecked().isEmpty()) {
                if (onShowVipListener != null) {
                    onShowVipListener.onShowVip();
                }
                return;
            }
            bean.setChecked(!bean.isChecked());
            // Redraws just that cell so that convert applies the new state to its CheckedTextView.
            adapter.notifyItemChanged(position);
        });
        findViewById(R.id.tvConfirm).setOnClickListener(view -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(getChecked());
            }
            dismiss();
        });
    }

    /**
     * Walks data in its original order, so the result keeps that order; it builds a fresh list on
     * each call, which is empty when nothing is checked.
     */
    private List<BookLabelBean> getChecked() {
        List<BookLabelBean> list = new ArrayList<>();
        for (BookLabelBean bean : data) {
            if (bean.isChecked()) {
                list.add(bean);
            }
        }
        return list;
    }

    public interface OnConfirmClickListener {
        void onConfirm(List<BookLabelBean> list);
    }

    public interface OnShowVipListener {
        void onShowVip();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnShowVipListener(OnShowVipListener onShowVipListener) {
        this.onShowVipListener = onShowVipListener;
    }
}
